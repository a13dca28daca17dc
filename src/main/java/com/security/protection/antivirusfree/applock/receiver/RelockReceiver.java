package com.security.protection.antivirusfree.applock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RelockReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
