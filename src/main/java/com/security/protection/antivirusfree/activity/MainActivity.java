package com.security.protection.antivirusfree.activity;

import android.app.Activity;

import unnamed.MemoryTrimActivity;

public class MainActivity extends MemoryTrimActivity {

    public static final int REQUEST_APP_LOCK = 101;

    /**
     * The app lock entry: ApplockRecommend before a PIN exists, else the unlock screen.
     */
    public static void openAppLock(Activity activity) {
    }

    /**
     * Call from onActivityResult of the activity that called openAppLock.
     */
    public static void onAppLockResult(Activity activity, int requestCode, int resultCode) {
    }
}
