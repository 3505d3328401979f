/*
 * Extends the base protocol with speaker-style commands for battery, light and video mode. As in
 * the base, its builders return null by default, while the setters record the requested light
 * mode, RGB bytes and video mode in fields for subclasses to use.
 */
package com.obririx.earfun.device.protocol.base

open class SoundProtocolParser : BaseProtocolParser() {
    private var isChange = 0

    open fun getBatteryCommond(): ByteArray? = null
    open fun getOluvState_2(): ByteArray? = null
    var battery: Int = 0
    fun isChange(): Int {
        return isChange
    }

    fun setChange(change: Int) {
        isChange = change
    }

    open fun getChangeState(): ByteArray? = null
    open fun setSoundLightColor(
        lightMode: LightMode,
        red: Int,
        green: Int,
        blue: Int
    ): ByteArray? {
        this.lightMode = lightMode
        // toByte keeps only the low 8 bits of each channel, so 255 is stored as -1 and 256 as 0.
        lightColor[0] = red.toByte()
        lightColor[1] = green.toByte()
        lightColor[2] = blue.toByte()
        return null
    }

    var lightMode: LightMode = LightMode.ALLLIGHT
    var lightColor = ByteArray(3)
    open fun getSoundLightColor(): ByteArray? = null

    enum class LightMode {
        DEFUALT, ALLLIGHT, FLOWLIGHT
    }

    open fun setVideoCommond(mode: Int): ByteArray? {
        videoMode = mode
        return null
    }

    public var videoMode = 0
    open fun getVideoCommond(): ByteArray? = null
}
