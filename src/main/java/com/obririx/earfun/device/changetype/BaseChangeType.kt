/*
 * Switches a device to another DeviceType by giving it new config, parser, equalizer and OTA
 * objects built from that type's templates. change does the swap and skips it when the type name
 * already matches. changeType is an empty hook that subclasses override to pick the target type
 * and then call change.
 */
package com.obririx.earfun.device.changetype

import android.util.Log
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.device.SoundDevice
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.device.base.DeviceType
import com.obririx.earfun.device.config.base.BaseConfig
import com.obririx.earfun.device.config.base.HeadsetConfig
import com.obririx.earfun.device.config.base.SoundConfig
import com.obririx.earfun.device.equailzer.base.BaseEquailzerProtocol
import com.obririx.earfun.device.ota.BaseOtaProtocol
import com.obririx.earfun.device.protocol.base.BaseProtocolParser
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser
import com.obririx.earfun.device.protocol.base.SoundProtocolParser
import com.obririx.earfun.manager.DeviceManager

open class BaseChangeType {
    fun change(deviceType: DeviceType, baseDevice: BaseDevice) {
        // A null current type never matches, so the swap still goes ahead.
        if (deviceType.name == baseDevice.deviceType?.name) return
        DeviceManager.ChangeType(baseDevice.mac!!, deviceType)
        Log.e("newType", "$deviceType")
        // newInstance builds a new object of each template's class through its no-argument
        // constructor, so the device never holds the enum's own instances.
        val config =
            deviceType.config.javaClass.newInstance() as BaseConfig
        val parser =
            deviceType.protocolParser.javaClass.newInstance() as BaseProtocolParser
        val equailzerProtocol =
            deviceType.equailzerProtocol.javaClass.newInstance() as BaseEquailzerProtocol
        val otaProtocol = deviceType.baseOtaProtocol.javaClass.newInstance() as BaseOtaProtocol

        // These casts throw ClassCastException if the type's templates don't fit the device's
        // sound or headset kind.
        if (baseDevice is SoundDevice) {
            baseDevice.soundConfig = config as SoundConfig
            baseDevice.soundProtocolParser = parser as SoundProtocolParser
        }
        if (baseDevice is HeadsetDevice) {
            baseDevice.headsetConfig = config as HeadsetConfig
            baseDevice.headsetProtocolParser = parser as HeadsetProtocolParser
        }
        baseDevice.config = config
        baseDevice.parser = parser
        baseDevice.equalizer = equailzerProtocol
        baseDevice.baseOtaProtocol = otaProtocol
        // deviceType is written last, after every other object is in place.
        baseDevice.deviceType = deviceType
    }

    open fun changeType(baseDevice: BaseDevice) {

    }
}
