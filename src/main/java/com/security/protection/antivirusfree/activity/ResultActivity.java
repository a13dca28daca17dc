/*
 * Follow-up screen reached from the scans and the problem list. It offers app lock through
 * MainActivity's shared openAppLock and onAppLockResult pair, the Wi-Fi check, the deep scan from
 * the SD card entry, the problem list and a rating link. Views are bound by ResultActivityBinder
 * and released in onDestroy.
 */
package com.security.protection.antivirusfree.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.view.AntivirusTextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import unnamed.MemoryTrimActivity;
import unnamed.ResultActivityBinder;

/**
 * The end of every scan: what was done, and what else the user can protect.
 */
public class ResultActivity extends MemoryTrimActivity {

    public Toolbar mToolbar;
    public LinearLayout mItems;
    public View mArrow;
    public AntivirusTextView mResultHeaderTitle;
    public AntivirusTextView mResultHeaderSubTitle;
    public View mRecomendWifi;
    public View mRecommendAppLock;
    public View mRecommendSdcard;
    public AntivirusTextView mLockApp;
    public AntivirusTextView mTxtTitleWifi;
    public AntivirusTextView mTxtTitleSdCard;
    public AntivirusTextView mTxtCheckAppTitle;
    public AntivirusTextView mTxtAppLockSubtitle;
    public LinearLayout mClickWifi;
    public LinearLayout mClickSdCard;
    public View mLayoutCheckApp;

    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        unbinder = new ResultActivityBinder<>(this, Finder.ACTIVITY, this);
        mToolbar.setTitle(R.string.scan_result_title);
    }

    public void doLockApp() {
        // Starts the unlock screen for a result under REQUEST_APP_LOCK, which onActivityResult
        // below passes back to MainActivity.
        MainActivity.openAppLock(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This forwarding is what opens MainLockActivity after a successful unlock started from
        // this screen.
        MainActivity.onAppLockResult(this, requestCode, resultCode);
    }

    public void doScanWifi() {
        startActivity(new Intent(this, WifiScanActivity.class));
    }

    public void doScanSdCard() {
        // The SD card entry opens the same deep scan as the main screen's deep-scan button.
        startActivity(new Intent(this, DeepScanVirusActicity.class));
    }

    public void checkApp() {
        // The problem list runs its own scan; if it finds nothing, it opens a new ResultActivity
        // and finishes itself.
        startActivity(new Intent(this, AppManagerActivity.class));
    }

    public void rateApp() {
        // Needs an installed app that handles market: links; without one, startActivity throws
        // ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    public void rateLater() {
        // Hides the rating block only for this screen instance; nothing is saved, so the block
        // shows again next time.
        findViewById(R.id.scan_rate_block).setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
