/*
 * Keeps app-lock protection running as a foreground service. onCreate posts its notification,
 * registers a screen-on receiver and starts a polling loop, and onDestroy undoes the loop and the
 * receiver. Each tick calls AppLockPlusService.checkLock and then reposts itself, so the loop runs
 * until its callback is removed. The static isRunning flag follows the service's lifetime.
 */
package com.security.protection.antivirusfree.applock.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.activity.SmartLockActivity;

/**
 * Real-time protection: a foreground service that runs the lock check every second and opens the
 * smart lock screen when the screen turns on.
 */
public class NotificationService extends Service {
    private static final String CHANNEL = "protection";

    /**
     * Process-wide flag, true between onCreate and onDestroy.
     */
    public static boolean isRunning;

    /**
     * The main looper runs each check on the UI thread, so a slow checkLock delays the next tick.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable lockCheck = new Runnable() {
        @Override
        public void run() {
            AppLockPlusService.checkLock(NotificationService.this);
            // The repost comes after the check, so the gap between checks is one second plus the
            // check's own time.
            handler.postDelayed(this, 1000);
        }
    };
    private final BroadcastReceiver screenOnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver's context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to
            // start one.
            startActivity(new Intent(context, SmartLockActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        // Notification channels exist only from Android 8.0, and this channel must exist before
        // the notification is posted on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL, getString(R.string.lock_protection_on), NotificationManager.IMPORTANCE_LOW));
        }
        // The id must not be zero for startForeground to show the notification.
        startForeground(1, new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.lock_protection_on))
                .build());
        // ACTION_SCREEN_ON reaches only receivers registered at runtime, so it is registered here
        // and not in a manifest.
        registerReceiver(screenOnReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
        handler.post(lockCheck);
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        // Removing the callback ends the self-reposting loop.
        handler.removeCallbacks(lockCheck);
        unregisterReceiver(screenOnReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
