/*
 * Screen shown over the keyguard whose labels are filled once, in onCreate. It shows the time in
 * the device's format, the weekday and date, and the Wi-Fi name or a no-Wi-Fi message. It also
 * shows how many problems ProblemScanner.scan returns. The ad area is hidden, a tap on the slide
 * text closes the screen, and the four click methods open the Wi-Fi scan, app manager, scan and
 * settings screens.
 */
package com.security.protection.antivirusfree.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.MediaView;
import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.view.AntivirusTextView;
import com.security.protection.antivirusfree.view.sm.ShimmerTextView;

import java.util.Date;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import unnamed.MemoryTrimActivity;
import unnamed.ProblemScanner;
import unnamed.SmartLockActivityBinder;

/** Shown at screen-on while protection runs: time, day, Wi-Fi name, problem count and shortcuts. */
public class SmartLockActivity extends MemoryTrimActivity {

    public ShimmerTextView mSlideText;
    public AntivirusTextView textTime;
    public AntivirusTextView textDay;
    public View mLayoutAds;
    public AntivirusTextView rcWifi;
    public AntivirusTextView checkApp;
    public AntivirusTextView mAdsTitle;
    public AntivirusTextView mAdsBody;
    public ImageView mAdsIcon;
    public AntivirusTextView mAdsButton;
    public MediaView mAdsMedia;
    public LinearLayout mAdchoiceContainer;
    public RelativeLayout mViewWifi;
    public RelativeLayout mViewWarring;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this window be displayed on top of the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_smart_lock);
        unbinder = new SmartLockActivityBinder<>(this, Finder.ACTIVITY, this);
        Date now = new Date();
        // Time and day are set only here, so they do not change while the screen stays open.
        textTime.setText(DateFormat.getTimeFormat(this).format(now));
        textDay.setText(DateFormat.format("EEEE, d MMMM", now));
        // getNetworkId() is -1 when no network is associated. Otherwise the SSID arrives quoted:
        // "\"Home\"" has its quotes stripped and shows as Home.
        WifiInfo wifi = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        rcWifi.setText(wifi.getNetworkId() == -1 ? getString(R.string.smart_no_wifi)
                : getString(R.string.smart_wifi, wifi.getSSID().replace("\"", "")));
        // The scan runs on the main thread during creation; only the size of its result is shown.
        checkApp.setText(getString(R.string.smart_problems, ProblemScanner.scan(this).size()));
        // The ad container is hidden; none of the ad fields are filled here.
        mLayoutAds.setVisibility(View.GONE);
        mSlideText.setOnClickListener(v -> finish());
    }

    public void viewWifiClick() {
        startActivity(new Intent(this, WifiScanActivity.class));
    }

    public void viewWarringClick() {
        startActivity(new Intent(this, AppManagerActivity.class));
    }

    public void viewScanClick() {
        startActivity(new Intent(this, ScanActivity.class));
    }

    public void viewSettingClick() {
        startActivity(new Intent(this, SettingActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bound views after the superclass teardown.
        unbinder.unbind();
    }
}
