/*
 * Settings screen with five switches, each showing and saving one boolean preference under its key
 * from SWITCH_KEYS. The real-time switch also schedules or cancels the AppUtils alarm. The
 * remaining methods each open a dialog or another screen: scan history, version, privacy policy,
 * store listing, language, and the ignore list. In the ignore list, a tap takes an entry off
 * ProblemScanner's list.
 */
package com.security.protection.antivirusfree.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.widget.Switch;

import com.security.protection.antivirusfree.R;

import java.util.ArrayList;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import unnamed.AppInfoHelper;
import unnamed.AppUtils;
import unnamed.BooleanPrefs;
import unnamed.MemoryTrimActivity;
import unnamed.ProblemScanner;
import unnamed.SettingActivityBinder;
import unnamed.SettingsStore;
import unnamed.SystemProblem;

public class SettingActivity extends MemoryTrimActivity {

    /** The settings keys of the five switches, in the order of {@link #switches()}. */
    public static final String[] SWITCH_KEYS = {"realTimeProtect", "advanceProtect", "clipBoard", "strangeWifi", "riskyWifi"};

    public Toolbar mToolbar;
    public Switch mSWRealTime;
    public Switch swAdvanceProtect;
    public Switch swClipBoard;
    public Switch sw_strage_wifi;
    public Switch sw_risky_wifi;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // The toolbar and switch fields are read only after this call, which gets the activity and
        // the layout set just above.
        unbinder = new SettingActivityBinder<>(this, Finder.ACTIVITY, this);
        mToolbar.setTitle(R.string.main_menu_settings);
        Switch[] switches = switches();
        // Index i pairs switches()[i] with SWITCH_KEYS[i], so both arrays must keep the same order
        // and the same length. A new switch needs its key at the same position.
        for (int i = 0; i < switches.length; i++) {
            final String key = SWITCH_KEYS[i];
            // The saved state is applied before the listener is attached, so restoring it here
            // neither writes the preference back nor touches the alarm.
            switches[i].setChecked(BooleanPrefs.getBoolean(this, key, false));
            switches[i].setOnCheckedChangeListener((button, checked) -> {
                // Each change is saved at once under this switch's key; apply() writes in the
                // background.
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(key, checked).apply();
                // The identity check against the field singles out the real-time switch; the other
                // four switches only store their flag.
                if (button == mSWRealTime) {
                    if (checked) {
                        AppUtils.scheduleAlarm(this);
                    } else {
                        AppUtils.cancelAlarm(this);
                    }
                }
            });
        }
    }

    private Switch[] switches() {
        return new Switch[]{mSWRealTime, swAdvanceProtect, swClipBoard, sw_strage_wifi, sw_risky_wifi};
    }

    public void advanceProtect() {
        swAdvanceProtect.toggle();
    }

    public void historyClick() {
        // With no stored history the default is the empty string, which is replaced by the
        // no-history message.
        String history = SettingsStore.getString(this, "scanHistory", "");
        new AlertDialog.Builder(this).setTitle(R.string.settings_history)
                .setMessage(history.isEmpty() ? getString(R.string.settings_no_history) : history).show();
    }

    public void about() {
        new AlertDialog.Builder(this).setTitle(R.string.app_name)
                .setMessage(getString(R.string.settings_version, AppUtils.getVersionCode(this))).show();
    }

    public void policy() {
        startActivity(new Intent(this, PrivacyPolicyActivity.class));
    }

    public void update() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    public void language() {
        startActivity(new Intent(this, LanguageActivity.class));
    }

    /** Lists the ignored apps and system problems by name; a tap takes that entry off the list. */
    public void ignoreList() {
        // Copied into a list so the tap handler can map a row index back to its key; the rows of
        // names share this order.
        final ArrayList<String> keys = new ArrayList<>(ProblemScanner.getIgnoreList(this));
        String[] names = new String[keys.size()];
        for (int i = 0; i < names.length; i++) {
            String key = keys.get(i);
            // A key with the "system:" prefix names a system problem and is labelled through
            // SystemProblem; any other key is taken as a package name.
            names[i] = key.startsWith("system:") ? new SystemProblem(key).getName(this) : AppInfoHelper.getAppName(key);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.settings_ignore_list);
        // An empty list shows a message instead of rows, so the item handler is never set.
        if (keys.isEmpty()) {
            builder.setMessage(R.string.settings_ignore_empty);
        } else {
            // Tapping row `which` un-ignores keys.get(which) and dismisses the dialog; the next
            // call rebuilds the list from storage.
            builder.setItems(names, (dialog, which) -> ProblemScanner.setIgnored(this, keys.get(which), false));
        }
        builder.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the views bound in onCreate, after the superclass teardown.
        unbinder.unbind();
    }
}
