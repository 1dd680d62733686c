/*
 * Receives the scheduled alarm broadcast and only writes an info line to the log under the tag
 * MyBroadcastReceiver; it starts no other work.
 */
package com.talbevel.pay2india.syncservices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives the alarm that AppConstant.setAlarm schedules.
 */
public class MyBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "MyBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "onReceive: alarm received");
    }
}
