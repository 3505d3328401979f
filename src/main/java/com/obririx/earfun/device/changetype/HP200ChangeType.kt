/*
 * Picks HP200 or HP200_BT8931H from the device's firmware version and applies the choice through
 * change.
 */
package com.obririx.earfun.device.changetype

import android.util.Log
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.device.base.DeviceType

class HP200ChangeType : BaseChangeType() {
    override fun changeType(baseDevice: BaseDevice) {
        val fwVersion = baseDevice.fwVersion
        var newType = DeviceType.HP200
        try {
            // For example, "1.4.2" has first part "1" and gives HP200_BT8931H, while "2.0" or an
            // empty version keeps HP200.
            if (fwVersion.isNotEmpty() && fwVersion.split(".")[0] == "1") {
                newType = DeviceType.HP200_BT8931H
            }
        } catch (e: Exception) {
            // an unreadable version keeps the HP200 type
        }
        Log.e("newType", "$newType ${baseDevice.deviceType}")
        change(newType, baseDevice)
    }
}
