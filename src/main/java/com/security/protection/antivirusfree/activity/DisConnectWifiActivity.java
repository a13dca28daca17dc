/*
 * Shows a single advice screen under the Wi-Fi title. doChoseWifi opens the system Wi-Fi settings
 * so the user can pick another network. Views are bound by DisConnectWifiBinding in onCreate and
 * released in onDestroy.
 */
package com.security.protection.antivirusfree.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;

import com.security.protection.antivirusfree.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import unnamed.DisConnectWifiBinding;
import unnamed.MemoryTrimActivity;

/** Advice shown on a risky Wi-Fi network: choose another one. */
public class DisConnectWifiActivity extends MemoryTrimActivity {

    public Toolbar mToolbar;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disconnect_wifi);
        unbinder = new DisConnectWifiBinding<>(this, Finder.ACTIVITY, this);
        mToolbar.setTitle(R.string.main_wifi);
    }

    public void doChoseWifi() {
        // Opens the system Wi-Fi list; nothing is returned to this activity.
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
