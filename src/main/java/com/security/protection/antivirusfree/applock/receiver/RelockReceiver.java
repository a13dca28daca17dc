/*
 * Broadcast receiver that, for the action "action_alarm_receiver" only, deletes the "unlockedApps"
 * preference set. Packages unlocked earlier then count as locked at the next check; other actions
 * are ignored.
 */
package com.security.protection.antivirusfree.applock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * The relock alarm: every unlocked app is locked again.
 */
public class RelockReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action_alarm_receiver".equals(intent.getAction())) {
            // Removing the key leaves readers with their default, which is an empty set in
            // AppLockPlusService.getPackages.
            PreferenceManager.getDefaultSharedPreferences(context).edit().remove("unlockedApps").apply();
        }
    }
}
