/*
 * Lists launchable apps with check boxes and a label counting the checked ones, refreshed on every
 * toggle. startProguard saves the checked packages as "lockedApps" and opens PatternActivity to
 * create a password. Only a RESULT_OK answer turns on "realTimeProtect", schedules the alarm and
 * replaces this screen with MainLockActivity.
 */
package com.security.protection.antivirusfree.applock;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.applock.model.ModelApp;
import com.security.protection.antivirusfree.applock.service.AppLockPlusService;
import com.security.protection.antivirusfree.view.AntivirusTextView;

import java.util.ArrayList;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import unnamed.AppUtils;
import unnamed.ApplockRecommendBinder;
import unnamed.MemoryTrimActivity;
import unnamed.PatternActivity;

/**
 * First visit of the app lock: choose the apps to lock, then create the PIN.
 */
public class ApplockRecommend extends MemoryTrimActivity {
    private static final int REQUEST_CREATE_PIN = 1;

    public RecyclerView mRecycler;
    public Toolbar mToolbar;
    public View statusbar;
    public AntivirusTextView countApp;

    private Unbinder unbinder;
    private ArrayList<ModelApp> apps;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_activity_recommend);
        unbinder = new ApplockRecommendBinder<>(this, Finder.ACTIVITY, this);
        mToolbar.setTitle(R.string.main_app_lock);
        apps = AppListAdapter.loadApps(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(new AppListAdapter(apps, this::showCount));
        // Called once here because the callback fires only on toggles; this shows the count of
        // apps already in the stored set.
        showCount();
    }

    private void showCount() {
        int count = AppListAdapter.getLockedPackages(apps).size();
        // count is passed twice, once to pick the plural form and once as the format argument; 3
        // picks the form for 3 and fills in 3.
        countApp.setText(getResources().getQuantityString(R.plurals.lock_apps_checked, count, count));
    }

    public void startProguard() {
        // The locked set is stored before the PIN screen opens, so it stays saved even when PIN
        // creation is cancelled.
        AppLockPlusService.putPackages(this, "lockedApps", AppListAdapter.getLockedPackages(apps));
        startActivityForResult(new Intent(this, PatternActivity.class).putExtra("create_password", true),
                REQUEST_CREATE_PIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed PIN creation leaves this screen open and the protection setting
        // unchanged.
        if (requestCode == REQUEST_CREATE_PIN && resultCode == RESULT_OK) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("realTimeProtect", true).apply();
            AppUtils.scheduleAlarm(this);
            startActivity(new Intent(this, MainLockActivity.class));
            // Finishing keeps Back from MainLockActivity from returning to this setup screen.
            finish();
        }
    }

    @Override
    public void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}
