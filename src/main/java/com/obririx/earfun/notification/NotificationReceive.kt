/*
 * A broadcast receiver that holds two intent action strings, one for device control and one for
 * device activity, and returns each through a getter so other code uses the same values.
 */
package com.obririx.earfun.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class NotificationReceive : BroadcastReceiver() {

    private val DEVICE_CONTROL = "com.obririx.earfun.DEVICE_CONTROL"
    private val DEVICE_ACTIVITY = "com.obririx.earfun.DEVICE_ACTIVITY"


    override fun onReceive(context: Context?, intent: Intent?) {
    }

    fun getDeviceControlAction(): String {
        return DEVICE_CONTROL
    }

    fun getDeviceActivityAction(): String {
        return DEVICE_ACTIVITY
    }

}
