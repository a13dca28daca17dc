/*
 * Hub screen. Its public no-argument handlers start the quick scan, the Wi-Fi check, the deep
 * scan, the privacy scan and the app lock, and a drawer list opens settings, language and the
 * privacy policy. The app-lock entry is shared: openAppLock starts the unlock screen for a result
 * under REQUEST_APP_LOCK. The calling activity forwards its onActivityResult to onAppLockResult,
 * which opens MainLockActivity on success. ResultActivity uses the same pair.
 */
package com.security.protection.antivirusfree.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.applock.ApplockRecommend;
import com.security.protection.antivirusfree.applock.MainLockActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import unnamed.MainBinding;
import unnamed.MemoryTrimActivity;
import unnamed.PatternActivity;
import unnamed.PatternUnlockView;
import unnamed.SettingsStore;

public class MainActivity extends MemoryTrimActivity {

    /**
     * Public so that every activity using openAppLock checks the same code in its
     * onActivityResult. It must not clash with those activities' own request codes.
     */
    public static final int REQUEST_APP_LOCK = 101;

    /**
     * The drawer's entries, in the order of their labels.
     */
    private static final Class<?>[] MENU_SCREENS = {SettingActivity.class, LanguageActivity.class, PrivacyPolicyActivity.class};

    public ImageView mGradientView;
    public TextView textMessageTitle;
    public TextView textMessageSubTitle;
    public ImageView mButtonScan;
    public View mMenu;
    public View light1;
    public View light2;
    public DrawerLayout mDrawerLayout;
    public ListView mNavigationView;

    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        unbinder = new MainBinding<>(this, Finder.ACTIVITY, this);
        // The labels follow the order of MENU_SCREENS, because the click handler maps position
        // straight to that array. For example, position 1, the language label, opens
        // LanguageActivity.
        mNavigationView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new String[]{
                getString(R.string.main_menu_settings), getString(R.string.main_menu_language), getString(R.string.main_menu_policy)}));
        mNavigationView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The drawer sits on the end edge and is closed before the next screen opens, so
                // it is shut when the user returns.
                mDrawerLayout.closeDrawer(GravityCompat.END);
                startActivity(new Intent(MainActivity.this, MENU_SCREENS[position]));
            }
        });
    }

    /**
     * The app lock entry: ApplockRecommend before a PIN exists, else the unlock screen of the
     * chosen lock type.
     */
    public static void openAppLock(Activity activity) {
        // No saved "keyPassword" means no PIN exists yet, so setup is offered instead of an unlock
        // screen.
        if (SettingsStore.getString(activity, "keyPassword", null) == null) {
            activity.startActivity(new Intent(activity, ApplockRecommend.class));
            return;
        }
        Intent intent = new Intent(activity, PatternActivity.class).putExtra("extra_accept_back", true);
        // lockType defaults to "pin". Only the exact value "pattern" selects pattern comparison;
        // any other value asks for the password.
        if ("pattern".equals(SettingsStore.getString(activity, "lockType", "pin"))) {
            intent.setAction(PatternUnlockView.ACTION_COMPARE_PATTERN);
        } else {
            intent.putExtra("extra_password", true);
        }
        // Started for a result, so the calling activity must pass its onActivityResult on to
        // onAppLockResult.
        activity.startActivityForResult(intent, REQUEST_APP_LOCK);
    }

    /**
     * Call from onActivityResult of the activity that called openAppLock.
     */
    public static void onAppLockResult(Activity activity, int requestCode, int resultCode) {
        // A cancelled unlock, or a result for any other request code, does nothing.
        if (requestCode == REQUEST_APP_LOCK && resultCode == RESULT_OK) {
            activity.startActivity(new Intent(activity, MainLockActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onAppLockResult(this, requestCode, resultCode);
    }

    public void scan() {
        startActivity(new Intent(this, ScanActivity.class));
    }

    public void doShowMenu() {
        mDrawerLayout.openDrawer(GravityCompat.END);
    }

    public void onClickWifi() {
        startActivity(new Intent(this, WifiScanActivity.class));
    }

    public void onClickLock() {
        openAppLock(this);
    }

    public void doScanDeep() {
        startActivity(new Intent(this, DeepScanVirusActicity.class));
    }

    public void doSecurity() {
        startActivity(new Intent(this, PrivacyCensorScanActivity.class));
    }

    @Override
    public void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}
