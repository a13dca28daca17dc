/*
 * Puts a full-screen lock view over other apps as a system window. The first start command builds
 * a pattern or PIN view and adds it, and onDestroy removes it, so the window lasts as long as the
 * service. dismissLock ends it by stopping the service. The lockView field is the only state and
 * also keeps a second window from being added.
 */
package com.security.protection.antivirusfree.applock.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

import unnamed.PasswordPadView;
import unnamed.PatternUnlockView;
import unnamed.SettingsStore;
import unnamed.ThemeConfig;

/**
 * Shows the lock ("lockType": PIN pad or pattern) over the app in "extra_package", in a window
 * overlay, until the lock view dismisses it.
 */
public class LockServices extends Service {

    /**
     * Non-null only while the view is attached to the window manager.
     */
    private View lockView;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Later start commands while the lock is showing change nothing, even if they name a
        // different package.
        if (lockView == null) {
            // A fresh intent carries only the locked package, which the lock views read as
            // "extra_package"; without it they fall back to this app's own package.
            Intent lock = new Intent().putExtra("extra_package", intent.getStringExtra("extra_package"));
            // Any stored lockType other than "pattern", including the "pin" default, shows the PIN
            // pad.
            if ("pattern".equals(SettingsStore.getString(this, "lockType", "pin"))) {
                // The theme is applied before the view is built, with a null activity because a
                // service has none.
                PatternUnlockView.applyTheme(null, this, getPackageName() + ThemeConfig.getThemeName());
                lockView = new PatternUnlockView(this, null, null, lock.setAction(PatternUnlockView.ACTION_COMPARE_PATTERN), 0);
            } else {
                lockView = new PasswordPadView(this, null, null, lock.putExtra("extra_password", true), 0);
            }
            // Android 8.0 and later require TYPE_APPLICATION_OVERLAY for app windows over other
            // apps, so older versions use TYPE_PHONE.
            int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
            ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(lockView, new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, type, 0,
                    PixelFormat.TRANSLUCENT));
        }
        // If the process is killed, the service is not recreated, so the lock returns only on a
        // new start.
        return START_NOT_STICKY;
    }

    /** Stops the service, which takes the overlay away. */
    public static void dismissLock(Context context) {
        context.stopService(new Intent(context, LockServices.class));
    }

    @Override
    public void onDestroy() {
        // The null check lets the service stop cleanly when no view was ever added.
        if (lockView != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(lockView);
            lockView = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
