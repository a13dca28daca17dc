package com.security.protection.antivirusfree.applock.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class AppLockPlusService extends Service {
    public static boolean isRunning;

    public static void dismissLock(Context context) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
