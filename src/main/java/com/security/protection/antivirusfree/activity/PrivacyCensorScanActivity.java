/*
 * On a background thread, first asks ProblemScanner for system problems, then checks every
 * installed app while posting each app's name and a step counter to the screen. Any problem,
 * system or app and of any risk, sets found. At the end it opens AppManagerActivity when found is
 * true, or ResultActivity otherwise, and finishes. AppManagerActivity runs its own scan, so
 * nothing found here is passed on.
 */
package com.security.protection.antivirusfree.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.view.DeepScanningView;

import java.util.List;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import unnamed.AppInfoHelper;
import unnamed.MemoryTrimActivity;
import unnamed.PrivacyCensorScanBinding;
import unnamed.ProblemScanner;

/**
 * Walks the installed apps for privacy problems; any problem opens the problem list.
 */
public class PrivacyCensorScanActivity extends MemoryTrimActivity {

    public Toolbar mToolbar;
    public DeepScanningView mDeepScanningView;
    public TextView mScanApp;
    public TextView mScanAppCount;

    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_censor_scan);
        unbinder = new PrivacyCensorScanBinding<>(this, Finder.ACTIVITY, this);
        mToolbar.setTitle(R.string.main_privacy);
        new Thread(this::scan).start();
    }

    private void scan() {
        List<PackageInfo> apps = ProblemScanner.getInstalledApps(this);
        // One system problem is enough to send the user to the list, even when no app has a
        // problem.
        boolean found = !ProblemScanner.getSystemProblems(this).isEmpty();
        for (int i = 0; i < apps.size(); i++) {
            final String name = AppInfoHelper.getAppName(apps.get(i).packageName);
            // The step and total fill scan_counter; for example, the third of 40 apps passes 3 and
            // 40.
            final String counter = getString(R.string.scan_counter, i + 1, apps.size());
            runOnUiThread(() -> showProgress(name, counter));
            // The non-short-circuit |= keeps the flag true once set, while checkApp still runs for
            // every app, so the progress reaches the last one.
            found |= ProblemScanner.checkApp(this, apps.get(i)) != null;
        }
        // The lambda needs an effectively final copy, because found is reassigned in the loop.
        final boolean problems = found;
        runOnUiThread(() -> {
            // Skips navigation if the user left while the thread was running.
            if (isFinishingOrDestroyed()) {
                return;
            }
            startActivity(new Intent(this, problems ? AppManagerActivity.class : ResultActivity.class));
            finish();
        });
    }

    private void showProgress(String name, String counter) {
        if (isFinishingOrDestroyed()) {
            return;
        }
        mScanApp.setText(name);
        mScanAppCount.setText(counter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
