/*
 * Wraps a speaker as a BaseDevice. The read-only values report what soundProtocolParser last
 * cached. The get methods send queries through sendCommond, and the set methods send control
 * commands through sendControlCommond together with a closure. Which queries are polled depends on
 * soundConfig: queryCommonds adds play state and video mode when the detail function list names
 * them, and light colour when the custom functions include LIGHT. queryAllWidgetCommonds adds all
 * three without checking the config. getConnectInfo and getAllInfo send the same queries one at a
 * time after the base class sends its own.
 */
package com.obririx.earfun.device

import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.device.config.base.SoundConfig
import com.obririx.earfun.device.equailzer.base.BaseEquailzerProtocol
import com.obririx.earfun.device.ota.BaseOtaProtocol
import com.obririx.earfun.device.protocol.base.BaseProtocolParser
import com.obririx.earfun.device.protocol.base.SoundProtocolParser

/**
 * A speaker. As with HeadsetDevice, the values read the parser's latest cached state and the
 * get/set methods send queries or commands.
 */
class SoundDevice(
    var soundConfig: SoundConfig,
    var soundProtocolParser: SoundProtocolParser,
    equailzerProtocol: BaseEquailzerProtocol,
    otaProtocol: BaseOtaProtocol
) : BaseDevice(soundConfig, soundProtocolParser, equailzerProtocol, otaProtocol) {
    val batteryValue
        get() = soundProtocolParser.battery

    /** charging state: 0 not charging */
    val changeValue
        get() = soundProtocolParser.isChange()

    val videoModeValue
        get() = soundProtocolParser.videoMode

    val lightModeValue
        get() = soundProtocolParser.lightMode

    /** red, green, blue */
    val lightColorValue
        get() = soundProtocolParser.lightColor

    /** the product picture for the colour read from the speaker */
    val detailImg
        get() = soundConfig.getDetailImg(parser.color ?: BaseProtocolParser.ColorEnum.COLOR_BLACK)

    fun getBattery() {
        sendCommond(soundProtocolParser.getBatteryCommond())
    }

    fun getChangeState() {
        sendCommond(soundProtocolParser.getChangeState())
    }

    fun getVideoMode() {
        sendCommond(soundProtocolParser.getVideoCommond())
    }

    fun setVideoMode(on: Boolean) {
        // 1 turns video mode on and 0 turns it off; the closure passed along queries the mode
        // again.
        sendControlCommond(soundProtocolParser.setVideoCommond(if (on) 1 else 0)) { getVideoMode() }
    }

    fun switchVideoMode() {
        // Any cached value other than 1, including one not yet read, turns the mode on; a cached 1
        // sends setVideoMode(false).
        setVideoMode(videoModeValue != 1)
    }

    fun getLightColor() {
        sendCommond(soundProtocolParser.getSoundLightColor())
    }

    fun setLightColor(lightMode: SoundProtocolParser.LightMode, red: Int, green: Int, blue: Int) {
        // The closure is empty, so no colour query follows the change.
        sendControlCommond(soundProtocolParser.setSoundLightColor(lightMode, red, green, blue)) {}
    }

    /**
     * Polled while the detail page is open: battery, charge, play state, then the functions the
     * model has (video mode, light).
     */
    override fun queryCommonds(): ArrayList<ByteArray> {
        // Starting from the widget list makes the detail poll include battery and charge.
        val queryCommonds = queryWidgetCommonds()
        soundConfig.getDetailFunction()?.let {
            if (it.contains(SoundConfig.DetailFunction.PLAY_CONTROL)) {
                // A null command is left out rather than added.
                soundProtocolParser.getPlayState_2()?.let { cmd -> queryCommonds.add(cmd) }
            }
            if (it.contains(SoundConfig.DetailFunction.VIDEO_MODE)) {
                soundProtocolParser.getVideoCommond()?.let { cmd -> queryCommonds.add(cmd) }
            }
        }
        // Comparing with true makes a missing custom function list count as no light.
        if (soundConfig.getCustomFunction()?.contains(SoundConfig.CustomFunction.LIGHT) == true) {
            soundProtocolParser.getSoundLightColor()?.let { queryCommonds.add(it) }
        }
        return queryCommonds
    }

    /**
     * Battery and charge state only.
     */
    override fun queryWidgetCommonds(): ArrayList<ByteArray> {
        val queryCommonds = ArrayList<ByteArray>()
        soundProtocolParser.getBatteryCommond()?.let { queryCommonds.add(it) }
        soundProtocolParser.getChangeState()?.let { queryCommonds.add(it) }
        return queryCommonds
    }

    /**
     * What the widgets show: battery, charge, play state, video mode and light.
     */
    override fun queryAllWidgetCommonds(): ArrayList<ByteArray> {
        val queryCommonds = queryWidgetCommonds()
        // Unlike queryCommonds, these three queries are added whatever the config lists.
        soundProtocolParser.getPlayState_2()?.let { queryCommonds.add(it) }
        soundProtocolParser.getVideoCommond()?.let { queryCommonds.add(it) }
        soundProtocolParser.getSoundLightColor()?.let { queryCommonds.add(it) }
        return queryCommonds
    }

    override fun getConnectInfo() {
        super.getConnectInfo()
        getBattery()
        getChangeState()
    }

    override fun getAllInfo() {
        super.getAllInfo()
        // When config.isGetAllInfo() is true, only the base class's queries go out.
        if (config.isGetAllInfo()) {
            return
        }
        getBattery()
        getChangeState()
        // Play state is queried here without the PLAY_CONTROL check that queryCommonds makes.
        getPlayState()
        soundConfig.getDetailFunction()?.let {
            if (it.contains(SoundConfig.DetailFunction.VIDEO_MODE)) {
                getVideoMode()
            }
        }
        if (soundConfig.getCustomFunction()?.contains(SoundConfig.CustomFunction.LIGHT) == true) {
            getLightColor()
        }
    }

    override fun getColorStr(): String {
        // Returns an empty string when no colour has been read.
        return parser.color?.name ?: ""
    }

    override fun setColor(type: String) {
        // valueOf throws IllegalArgumentException for any string that is not a ColorEnum name, the
        // empty string included.
        parser.color = BaseProtocolParser.ColorEnum.valueOf(type)
    }
}
