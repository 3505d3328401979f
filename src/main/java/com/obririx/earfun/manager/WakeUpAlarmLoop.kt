/*
 * Arms a one-shot RTC_WAKEUP alarm that sends a package-prefixed WAKE_UP broadcast to
 * DeviceWidgetProvider ten seconds ahead, then sleeps ten seconds, and repeats until the coroutine
 * is cancelled.
 */
package com.obririx.earfun.manager

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.obririx.earfun.widget.DeviceWidgetProvider

import kotlinx.coroutines.delay

/**
 * Every 10 seconds schedules a wake-up broadcast to the device widget.
 */
internal suspend fun wakeUpAlarmLoop() {
    while (true) {
        val context = DeviceManager.context
        val manager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val i = Intent(context, DeviceWidgetProvider::class.java)
        i.action = context.packageName + ".WAKE_UP"
        // The request code and intent are the same on each pass, so each alarm replaces the
        // earlier one instead of adding another.
        val pendingIntent =
            PendingIntent.getBroadcast(context, 1, i, PendingIntent.FLAG_IMMUTABLE)

        manager[AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 10 * 1000] =
            pendingIntent
        delay(10 * 1000L)
    }
}
