package com.security.protection.antivirusfree.applock.service;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

import unnamed.AppUtils;

/**
 * The lock check, run once for each "action_alarm_receiver" start and every second by
 * NotificationService: a locked app in front that is not unlocked gets the lock over it.
 */
public class AppLockPlusService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "action_alarm_receiver".equals(intent.getAction())) {
            checkLock(this);
        }
        return START_NOT_STICKY;
    }

    public static void checkLock(Context context) {
        if (!AppUtils.hasUsageStatsPermission(context)) {
            return;
        }
        String front = getForegroundPackage(context);
        if (front != null && getPackages(context, "lockedApps").contains(front)
                && !getPackages(context, "unlockedApps").contains(front)) {
            context.startService(new Intent(context, LockServices.class).putExtra("extra_package", front));
        }
    }

    /** The last app moved to the front in the last ten seconds, or null. */
    private static String getForegroundPackage(Context context) {
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents events = manager.queryEvents(now - 10000, now);
        UsageEvents.Event event = new UsageEvents.Event();
        String front = null;
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                front = event.getPackageName();
            }
        }
        return front;
    }

    /** A copy of the package set ("lockedApps" or "unlockedApps") in the default preferences. */
    public static Set<String> getPackages(Context context, String key) {
        return new HashSet<>(PreferenceManager.getDefaultSharedPreferences(context)
                .getStringSet(key, new HashSet<String>()));
    }

    public static void putPackages(Context context, String key, Set<String> packages) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putStringSet(key, packages).apply();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
