/*
 * Supplies fixed settings for one sound device model to the shared SoundConfig base: auto-off
 * choices, widget, detail and other feature lists, image resources, equalizer labels and groups,
 * and reset and upgrade flags. Every answer is a constant or an argument passed back unchanged, so
 * no version or state changes any result. The only input that changes anything is the custom band
 * list given to getEquailerList, which replaces the bands of the custom group.
 */
package com.obririx.earfun.device.config.sound

import com.obririx.earfun.R
import com.obririx.earfun.device.base.EquailzerListModel
import com.obririx.earfun.device.base.EquailzerModel
import com.obririx.earfun.device.config.base.SoundConfig
import com.obririx.earfun.device.protocol.base.BaseProtocolParser

class SP300Config : SoundConfig() {
    /**
     * Seven options in ascending order with NOT_OFF last; unlike SP500 there is no MINUTE_20 and
     * no version check.
     */
    override fun getAutoOffList(): ArrayList<BaseProtocolParser.AutoOffEnum> {
        return arrayListOf(
            BaseProtocolParser.AutoOffEnum.MINUTE_5,
            BaseProtocolParser.AutoOffEnum.MINUTE_10,
            BaseProtocolParser.AutoOffEnum.MINUTE_30,
            BaseProtocolParser.AutoOffEnum.MINUTE_60,
            BaseProtocolParser.AutoOffEnum.MINUTE_90,
            BaseProtocolParser.AutoOffEnum.MINUTE_120,
            BaseProtocolParser.AutoOffEnum.NOT_OFF
        )
    }

    /**
     * Only two widgets are offered, with no light widget.
     */
    override fun getWidgetFunction(): ArrayList<WidgetFunction> {
        return arrayListOf(
            WidgetFunction.WIDGET_VIDEO,
            WidgetFunction.WIDGET_EQ,
        )
    }

    override fun getOtherFunction(): ArrayList<OtherFunction> {
        return arrayListOf(OtherFunction.AUTO_OFF)
    }

    /**
     * Six detail sections, with no CUSTOM_FUNCTION entry, since this model declares no custom
     * functions.
     */
    override fun getDetailFunction(): ArrayList<DetailFunction> {
        return arrayListOf(
            DetailFunction.BATTERY,
            DetailFunction.PLAY_CONTROL,
            DetailFunction.DEVICE_NAME,
            DetailFunction.VIDEO_MODE,
            DetailFunction.EQ,
            DetailFunction.OTHER
        )
    }

    /**
     * The color argument is ignored, so every color, null included, gets the same list icon.
     */
    override fun getDeviceListIcon(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return R.mipmap.product_sp300
    }

    override fun getDetailImg(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return R.mipmap.sp300_detail
    }

    override fun getFindDialogIcon(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return R.mipmap.sp300_dialog
    }

    /**
     * Ten band labels, ascending from 31.5 to 16K.
     */
    override fun getEquailerYAxis(): ArrayList<String> {
        return arrayListOf("31.5", "63", "125", "250", "500", "1K", "2K", "4K", "8K", "16K")
    }

    /**
     * Returns three groups in a fixed order: presets, custom, then the OLUV group.
     * adapterEquailerList is not read.
     */
    override fun getEquailerList(
        customEquailerList: ArrayList<EquailzerModel>?,
        adapterEquailerList: ArrayList<EquailzerModel>?
    ): ArrayList<EquailzerListModel> {
        val bassCmd = presets_10
        val cmd = customeq
        // A null list keeps the bands from customeq. Any non-null list, even an empty one,
        // replaces them.
        if (customEquailerList != null) {
            cmd.equailzerList = customEquailerList
        }
        val oluv = oulvCmdeq
        return arrayListOf(bassCmd, cmd, oluv)
    }

    override fun getFindHelpImage(): Int {
        return R.mipmap.product_sp300
    }

    override fun isChangeNameNeedReset(): Boolean {
        return true
    }

    override fun isNeedAppReset(): Boolean {
        return false
    }

    /**
     * Returns false for any pair of versions, whatever their values.
     */
    override fun isNeedUpgrade(oldVersion: String, newVersion: String): Boolean {
        return false
    }

    override fun isNeedQuery(): Boolean {
        return false
    }

    // 是否支持升级
    override fun isSupportOta(): Boolean {
        return false
    }

    override fun isSupportTurnOff(): Boolean {
        return true
    }

    /**
     * The version string is returned as given, with no parsing.
     */
    override fun getFwVersion(version: String): String {
        return version
    }

    override fun getOtaDialogTip(): Int {
        return R.string.new_firmware_tips_2
    }
}
