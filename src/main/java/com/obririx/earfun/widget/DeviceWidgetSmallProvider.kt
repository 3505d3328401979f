package com.obririx.earfun.widget

import android.content.Context
import android.widget.RemoteViews
import com.obririx.earfun.R
import com.obririx.earfun.device.base.BaseDevice

/**
 * Small widget. The base views in a layout sized for 110x110dp; its action strings differ from the
 * big provider's.
 */
class DeviceWidgetSmallProvider : DeviceWidgetProvider() {

    override fun updateWidget(context: Context, remoteViews: RemoteViews, baseDevice: BaseDevice?) {
        super.updateWidget(context, remoteViews, baseDevice)
    }

    override fun getDeviceActivityAction() = "com.obririx.earfun.DEVICE_ACTIVITY_SMALL"
    override fun getDeviceControlAction() = "com.obririx.earfun.DEVICE_CONTROL_SMALL"
    override fun getLayoutId() = R.layout.remote_widget_small
}
