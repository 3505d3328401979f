/*
 * Holds the default feature and resource answers for sound devices, which subclasses override per
 * model. Each list getter builds a new list on every call. The detail, other and custom getters
 * return null here, so callers must handle a missing list.
 */
package com.obririx.earfun.device.config.base

import com.obririx.earfun.R
import com.obririx.earfun.device.protocol.base.BaseProtocolParser
import com.obririx.earfun.device.protocol.base.SoundProtocolParser

open class SoundConfig : BaseConfig() {
    enum class WidgetFunction {
        WIDGET_VIDEO,
        WIDGET_LIGHT,
        WIDGET_EQ,

    }

    enum class OtherFunction {
        VOICEWIZARD,
        AUTO_OFF,
    }

    enum class DetailFunction {
        BATTERY,
        PLAY_CONTROL,
        DEVICE_NAME,
        VIDEO_MODE,
        CALL_FUNCTION,
        EQ,
        CUSTOM_FUNCTION,
        OTHER
    }

    enum class CustomFunction {
        LIGHT
    }


    /**
     * By default only the EQ widget is listed.
     */
    open fun getWidgetFunction(): ArrayList<WidgetFunction> {
        return arrayListOf(
            WidgetFunction.WIDGET_EQ,
        )
    }

    open fun getDetailFunction(): List<DetailFunction>?{
        return null
    }
    open fun getOtherFunction(): List<OtherFunction>?{
        return null
    }

    open fun getCustomFunction(): List<CustomFunction>?{
        return null
    }

    open fun getPresentColorList(): ArrayList<String> {
        return arrayListOf()
    }

    /**
     * Returns 0, meaning no image resource, until a subclass supplies one.
     */
    open fun getDetailImg(colorEnum: BaseProtocolParser.ColorEnum?):Int{
        return 0
    }

    /**
     * By default there are two light modes, FLOWLIGHT then ALLLIGHT.
     */
    open fun getVibesList(): ArrayList<SoundProtocolParser.LightMode> {
        return arrayListOf(
            SoundProtocolParser.LightMode.FLOWLIGHT,
            SoundProtocolParser.LightMode.ALLLIGHT
        )
    }

    /**
     * Renaming is off for sound devices unless a subclass returns true.
     */
    override fun changeNameEnable(): Boolean {
        return false
    }



    /**
     * Subclasses can replace this shared OTA tip with a model-specific string.
     */
    override fun getOtaTip(): Int {
        return R.string.ef_sp_ota_tip
    }
}
