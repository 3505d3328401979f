/*
 * Supplies the settings for a second sound device model to SoundConfig, and some of them depend on
 * firmware. The auto-off list and its default both test getVersionNumber(oldVersion) against 46,
 * so the same threshold decides the two together. The equalizer groups come from
 * getEquailerListByVersionName, which passes the version through getFwVersion and enables every
 * OLUV preset only when the second dotted part of the result is at least 35. The remaining methods
 * return constants: widgets including light, a light custom function, image resources, band labels
 * and a ten-color palette.
 */
package com.obririx.earfun.device.config.sound

import com.obririx.earfun.R
import com.obririx.earfun.device.base.EquailzerListModel
import com.obririx.earfun.device.base.EquailzerModel
import com.obririx.earfun.device.base.EquailzerType
import com.obririx.earfun.device.config.base.SoundConfig
import com.obririx.earfun.device.protocol.base.BaseProtocolParser

class SP500Config : SoundConfig() {
    override fun getAutoOffList(version: String): List<BaseProtocolParser.AutoOffEnum> {
        val list = mutableListOf(
            BaseProtocolParser.AutoOffEnum.MINUTE_5,
            BaseProtocolParser.AutoOffEnum.MINUTE_10,
            BaseProtocolParser.AutoOffEnum.MINUTE_30,
            BaseProtocolParser.AutoOffEnum.MINUTE_60,
            BaseProtocolParser.AutoOffEnum.MINUTE_90,
            BaseProtocolParser.AutoOffEnum.MINUTE_120,
            BaseProtocolParser.AutoOffEnum.NOT_OFF
        )
        //版本号大于46时新增20分钟自动关机
        if (getVersionNumber(oldVersion) > 46) {
            // Index 2 places MINUTE_20 between MINUTE_10 and MINUTE_30, so the options stay
            // ascending. At 46 or below the list keeps seven entries. The test reads
            // oldVersion, so the version argument does not change the result.
            list.add(2, BaseProtocolParser.AutoOffEnum.MINUTE_20)
        }
        return list
    }

    /**
     * The overload with no version always gives MINUTE_30, the same as the versioned overload at
     * version 46 or below.
     */
    override fun getDefuleAutoOff(): BaseProtocolParser.AutoOffEnum {
        return BaseProtocolParser.AutoOffEnum.MINUTE_30
    }

    /**
     * Uses the same oldVersion test as getAutoOffList, so the default is always an entry in the
     * list. At 47 it gives MINUTE_20, which only that case adds, and at 46 it gives MINUTE_30. The
     * version argument is not read.
     */
    override fun getDefuleAutoOff(version: String): BaseProtocolParser.AutoOffEnum {
        //版本号大于46时默认20分钟自动关机
        return if (getVersionNumber(oldVersion) > 46) {
            BaseProtocolParser.AutoOffEnum.MINUTE_20
        } else {
            BaseProtocolParser.AutoOffEnum.MINUTE_30
        }
    }

    /**
     * Adds a light widget, which SP300 lacks.
     */
    override fun getWidgetFunction(): ArrayList<WidgetFunction> {
        return arrayListOf(
            WidgetFunction.WIDGET_VIDEO,
            WidgetFunction.WIDGET_LIGHT,
            WidgetFunction.WIDGET_EQ
        )
    }

    override fun getOtherFunction(): ArrayList<OtherFunction> {
        return arrayListOf(
            OtherFunction.VOICEWIZARD,
            OtherFunction.AUTO_OFF
        )
    }

    /**
     * LIGHT goes with the CUSTOM_FUNCTION detail section listed below.
     */
    override fun getCustomFunction(): ArrayList<CustomFunction> {
        return arrayListOf(CustomFunction.LIGHT)
    }

    override fun getDetailFunction(): ArrayList<DetailFunction> {
        return arrayListOf(
            DetailFunction.BATTERY,
            DetailFunction.PLAY_CONTROL,
            DetailFunction.DEVICE_NAME,
            DetailFunction.VIDEO_MODE,
            DetailFunction.EQ,
            DetailFunction.CUSTOM_FUNCTION,
            DetailFunction.OTHER
        )
    }

    override fun getDeviceListIcon(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return R.mipmap.product_sp500
    }

    override fun getDetailImg(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return R.mipmap.sp500_detail
    }

    override fun getFindHelpImage() = R.mipmap.sp500_help

    override fun getEquailerYAxis(): ArrayList<String> {
        return arrayListOf("31.5", "63", "125", "250", "500", "1K", "2K", "4K", "8K", "16K")
    }

    override fun getFindDialogIcon(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return R.mipmap.sp500_dialog
    }

    override fun getEquailerListByVersionName(
        customEquailerList: ArrayList<EquailzerModel>?,
        adapterEquailzerList: ArrayList<EquailzerModel>?,
        version: String?
    ): ArrayList<EquailzerListModel> {
        // OLUV音效需要固件版本第二段不小于35
        val isSupportOluv = if (version.isNullOrEmpty()) {
            false
        } else {
            try {
                val major = getFwVersion(version)
                    .split(".")[1]
                    .toInt()
                major >= 35
            }catch (e: Exception){
                false
            }
        }
        val bassCmd = presets_10
        val cmd = customeq
        if (customEquailerList != null) {
            cmd.equailzerList = customEquailerList
        }
        // Built again on every call. There are seven presets, with ids 1001 to 1007 and cmd 1 to
        // 7. Each holds ten zeros, one for each label of getEquailerYAxis. All share
        // isSupportOluv, so they are enabled or disabled together.
        val oluv = EquailzerListModel(
            EquailzerType.OLUV_CMD, R.string.oluv_name, "", 0, bgRes = R.mipmap.bg_oluv_eq, equailzerList = arrayListOf(
            EquailzerModel(1001L, "", dataList = arrayListOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0), bgRes = R.mipmap.oluv_eq_natural, nameId = R.string.sp500_oluv1, startColor = "#7B079F", endColor = "#00FFC1", cmd = 1, isEnable = isSupportOluv, describeId = R.string.sp500_oluv_tip1),
            EquailzerModel(1002L, "", dataList = arrayListOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0), bgRes = R.mipmap.oluv_eq_boosted, nameId = R.string.sp500_oluv2, startColor = "#CC0000", endColor = "#FFB000", cmd = 2, isEnable = isSupportOluv, describeId = R.string.sp500_oluv_tip2),
            EquailzerModel(1003L, "", dataList = arrayListOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0), bgRes = R.mipmap.oluv_eq_boosted, nameId = R.string.sp500_oluv3, startColor = "#7B079F", endColor = "#FF0000", cmd = 3, isEnable = isSupportOluv, describeId = R.string.sp500_oluv_tip3),
            EquailzerModel(1004L, "", dataList = arrayListOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0), bgRes = R.mipmap.oluv_eq_boosted, nameId = R.string.sp500_oluv4, startColor = "#3ECC08", endColor = "#00E6AF", cmd = 4, isEnable = isSupportOluv, describeId = R.string.sp500_oluv_tip4),
            EquailzerModel(1005L, "", dataList = arrayListOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0), bgRes = R.mipmap.oluv_eq_boosted, nameId = R.string.sp500_oluv5, startColor = "#04AE3F", endColor = "#B6D300", cmd = 5, isEnable = isSupportOluv, describeId = R.string.sp500_oluv_tip5),
            EquailzerModel(1006L, "", dataList = arrayListOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0), bgRes = R.mipmap.oluv_eq_boosted, nameId = R.string.sp500_oluv6, startColor = "#D16EF0", endColor = "#7000D8", cmd = 6, isEnable = isSupportOluv, describeId = R.string.sp500_oluv_tip6),
            EquailzerModel(1007L, "", dataList = arrayListOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0), bgRes = R.mipmap.oluv_eq_boosted, nameId = R.string.sp500_oluv7, startColor = "#9C74A8", endColor = "#FF5800", cmd = 7, isEnable = isSupportOluv, describeId = R.string.sp500_oluv_tip7)
        ), "", detailTitleId = R.string.oluv_name, detailSubId = R.string.oluv_eq_tips, titleIconId = R.mipmap.eq_oluv_icon, dialogTitleId = R.string.oluv_name, dialogContentId = R.string.oluv_introduce, warnTip = R.string.ef_sp500_tip_eqmore,dialogStartColor = "#7D76FCC0",dialogEndColor = "#7D81B7FA"
        )

        return arrayListOf(bassCmd, cmd, oluv)
    }

    override fun isChangeNameNeedReset(): Boolean {
        return false
    }

    /**
     * Takes the third underscore-separated part and removes every "v" and ".fw". For example
     * "x_y_v1.35.fw" gives "1.35". With fewer than three parts, indexing throws and the result is
     * "".
     */
    override fun getFwVersion(version: String): String {
        return try {
            version.split("_")[2].replace("v", "").replace(".fw", "")
        } catch (e: Exception) {
            ""
        }
    }

    override fun getAutoOffTip() = R.string.sp500_auto_off_2

    override fun getOtaDialogTip(): Int {
        return R.string.new_firmware_tips_2
    }

    /**
     * Ten hex color strings, which getCustomFunction's LIGHT feature can offer as presets.
     */
    override fun getPresentColorList(): ArrayList<String> {
        return arrayListOf(
            "#E02020",
            "#FA7901",
            "#F7B501",
            "#6DD401",
            "#44D7B6",
            "#32C5FF",
            "#0191FF",
            "#6100FF",
            "#B620E0",
            "#FFFFFF",
        )
    }

    /**
     * Like isChangeNameNeedReset and isOtaNeedReset, this returns false, so renaming, device reset
     * and OTA ask for no extra reset.
     */
    override fun getResetDeviceSetName(): Boolean {
        return false
    }

    override fun isOtaNeedReset(): Boolean {
        return false
    }



    /**
     * Returns true, the same as SP300.
     */
    override fun isSupportTurnOff(): Boolean {
        return true
    }
}
