/*
 * resetAlarm builds the same broadcast PendingIntent on each call, cancels any alarm pending for
 * it and sets a new one DELAY from now on the elapsed clock, so only the latest call's deadline
 * counts.
 */
package com.app.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.app.AAHLApplication;

/**
 * The app's idle alarm: each user action puts it off by half an hour again.
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * 30 × 60 × 1000 = 1,800,000 ms; the L suffix makes the product a long.
     */
    static final long DELAY = 30 * 60 * 1000L;

    public static void resetAlarm() {
        Context context = AAHLApplication.getInstance();
        PendingIntent alarm = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(alarm);
        // ELAPSED_REALTIME does not wake a sleeping device; an alarm that falls due then is
        // delivered once it wakes.
        manager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + DELAY, alarm);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
