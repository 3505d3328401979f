package com.obririx.earfun.widget

import android.content.Context
import android.widget.RemoteViews
import com.obririx.earfun.device.base.BaseDevice

/**
 * Small widget. Uses the base layout unchanged; only its action strings differ from the big
 * provider.
 */
class DeviceWidgetSmallProvider : DeviceWidgetProvider() {

    override fun updateWidget(context: Context, remoteViews: RemoteViews, baseDevice: BaseDevice?) {
        super.updateWidget(context, remoteViews, baseDevice)
    }

    override fun getDeviceActivityAction() = "com.obririx.earfun.DEVICE_ACTIVITY_SMALL"
    override fun getDeviceControlAction() = "com.obririx.earfun.DEVICE_CONTROL_SMALL"
}
