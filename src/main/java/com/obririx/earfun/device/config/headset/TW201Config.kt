/*
 * Supplies the fixed per-model settings that a headset screen reads through the HeadsetConfig
 * overrides. These cover which battery, detail and key features to show, default and selectable
 * key actions, colour-dependent images, equaliser lists and labels, and how to read firmware and
 * hardware names from a version string. Most members are pure lookups that build a new list or map
 * on each call. The only mutable state is keyFunctionList, which setKeyFunction replaces and which
 * both keyFunction and getKeyFunction_2 expose directly. getHardwareModel parses the output of
 * getFwVersion, so a change to the version format affects both.
 */
package com.obririx.earfun.device.config.headset

import com.obririx.earfun.R
import com.obririx.earfun.device.base.EquailzerListModel
import com.obririx.earfun.device.base.EquailzerModel
import com.obririx.earfun.device.config.base.HeadsetConfig
import com.obririx.earfun.device.protocol.base.BaseProtocolParser
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser

class TW201Config : HeadsetConfig() {


    /**
     * The list is rebuilt on every access, so a caller that edits the returned list does not
     * change what later reads see.
     */
    override val batteryFunction: ArrayList<BatteryFunction> get() {

        return arrayListOf(
            BatteryFunction.LEFT,
            BatteryFunction.RIGHT,
        )
    }

    override val detailFunction: ArrayList<DetailFunction> get() {

        return arrayListOf(
            DetailFunction.BATTERY,
            DetailFunction.DEVICE_NAME,
            DetailFunction.NOISE_CANCEL,
            DetailFunction.GAME_MODE,
            DetailFunction.EQ,
            DetailFunction.KEY_CUSTOM,
        )
    }

    override val keyCustomFunction: ArrayList<KeyCustomFunction> get() {

        return arrayListOf(
            KeyCustomFunction.CUSTOM,
        )
    }


    /**
     * The defaults for each press type are given per ear: a single click is OPERATE_VOICE_MINUS
     * here and OPERATE_VOICE_PLUS on the right, and a double click is play/pause on both.
     */
    override fun getLeftKeyDefault(): Map<HeadsetProtocolParser.KeyTypeEnum, HeadsetProtocolParser.KeyOperateEnum> {

        return mapOf(
            HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK to HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,

            HeadsetProtocolParser.KeyTypeEnum.DOUBLE_CLICK to HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE,

            HeadsetProtocolParser.KeyTypeEnum.TRIPLE_CLICK to HeadsetProtocolParser.KeyOperateEnum.OPERATE_GAME_MODE,

            HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS to HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOISE_CONTROL,
        )
    }

    override fun getRightKeyDefault(): Map<HeadsetProtocolParser.KeyTypeEnum, HeadsetProtocolParser.KeyOperateEnum> {

        return mapOf(
            HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK to HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,

            HeadsetProtocolParser.KeyTypeEnum.DOUBLE_CLICK to HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE,

            HeadsetProtocolParser.KeyTypeEnum.TRIPLE_CLICK to HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE,

            HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS to HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
        )
    }

    /**
     * These are the actions offered for every press type. It is a var so that setKeyFunction can
     * swap in a different list, and the list object is handed out without copying, so an edit
     * through any holder changes the choices everywhere it is referenced.
     */
    private var keyFunctionList = arrayListOf(
        HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,
        HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,
        HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT,
        HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE,
        HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE,
        HeadsetProtocolParser.KeyOperateEnum.OPERATE_GAME_MODE,
        HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
        HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOISE_CONTROL,
        HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET
    )

    /**
     * Returns the live list rather than a copy.
     */
    fun getKeyFunction_2(): ArrayList<HeadsetProtocolParser.KeyOperateEnum> {
        return keyFunctionList
    }

    /**
     * Only the reference is replaced, so a map built earlier by keyFunction keeps the old list,
     * while the next read of keyFunction uses the new one.
     */
    fun setKeyFunction(keyFunction: ArrayList<HeadsetProtocolParser.KeyOperateEnum>) {
        keyFunctionList = keyFunction
    }

    /**
     * All four press types map to the same list instance, so an edit made through one entry shows
     * up under every press type.
     */
    override val keyFunction: Map<HeadsetProtocolParser.KeyTypeEnum, ArrayList<HeadsetProtocolParser.KeyOperateEnum>> get() {
        return mapOf(
            HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK to keyFunctionList,

            HeadsetProtocolParser.KeyTypeEnum.DOUBLE_CLICK to keyFunctionList,

            HeadsetProtocolParser.KeyTypeEnum.TRIPLE_CLICK to keyFunctionList,

            HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS to keyFunctionList,
        )
    }

    /**
     * Only COLOR_WITHE selects the white resource, and null or any other colour falls to the
     * default; the image getters below follow the same rule.
     */
    override fun getDeviceListIcon(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when (colorEnum) {
            BaseProtocolParser.ColorEnum.COLOR_WITHE -> {
                R.mipmap.product_tw201_w
            }
            else -> {
                R.mipmap.product_tw201
            }
        }
    }

    override fun getAdapterEquailzerImage(): Int {
        return R.mipmap.adapter_tw400
    }

    override fun getRightImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when (colorEnum) {
            BaseProtocolParser.ColorEnum.COLOR_WITHE -> {
                R.mipmap.tw201_w_right_s
            }
            else -> {
                R.mipmap.tw201_right_s
            }
        }
    }

    override fun getLeftImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when (colorEnum) {
            BaseProtocolParser.ColorEnum.COLOR_WITHE -> {
                R.mipmap.tw201_w_left_s
            }
            else -> {
                R.mipmap.tw201_left_s
            }
        }
    }


    override fun getFindDialogIcon(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when (colorEnum) {
            BaseProtocolParser.ColorEnum.COLOR_WITHE -> {
                R.mipmap.tw201_dialog_w
            }
            else -> {
                R.mipmap.tw201_dialog
            }
        }
    }

    override fun getHeadsetDetail(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when (colorEnum) {
            BaseProtocolParser.ColorEnum.COLOR_WITHE -> {
                R.mipmap.tw201_detail_w
            }

            else -> {
                R.mipmap.tw201_detail
            }
        }
    }

    /**
     * Presets always come first and the custom entry second. The custom entry keeps what
     * customeq returns unless a non-null custom list is supplied.
     */
    override fun getEquailerList(
        customEquailerList: ArrayList<EquailzerModel>?,
        adapterEquailerList: ArrayList<EquailzerModel>?,
    ): ArrayList<EquailzerListModel> {
        // apply changes the object that customeq returns before it is added to the list. A
        // non-null custom list is written into that object itself, while a null one leaves its
        // current equailzerList untouched.
        return arrayListOf(
            presets_6,
            customeq.apply {
                if (customEquailerList != null)
                    equailzerList = customEquailerList
            }
        )
    }

    /**
     * Six labels in ascending order.
     */
    override fun getEquailerYAxis(): ArrayList<String> {
        return arrayListOf(
            "63", "180", "500", "1K", "8K", "15K"
        )
    }

    /**
     * colorEnum is ignored by all three wear image getters, so every colour gets the same picture.
     */
    override fun getWearImage1(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return R.mipmap.wear_pic1
    }

    override fun getWearImage2(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return R.mipmap.wear_pic2
    }

    override fun getWearImage3(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return R.mipmap.wear_pic3
    }

    override fun getFindHelpImage(): Int {
        return R.mipmap.iv_product_help
    }

    /**
     * Takes the third "_"-separated field and removes every 'v' and 'V' in it, so "A_B_V1.2.3"
     * yields "1.2.3". With fewer than three fields the index throws and the catch returns "".
     */
    override fun getFwVersion(version: String): String {
        return try {
            version.split("_")[2].replace("v", "")
                .replace("V", "")
        } catch (e: Exception) {
            ""
        }
    }



    override fun getHardwareModel(version: String): String {
        return try {
            // This return leaves the function directly; the try only guards the parsing below.
            if (version.isEmpty()) return ""

            // Reads the third dotted part of the firmware version. For example, "A_B_v1.0.12"
            // gives "12", whose length of 2 yields "A01", while "A_B_v1.0.3" gives "3" and yields
            // "TW201". If getFwVersion returned "" or the version has fewer than three dotted
            // parts, the index throws and the catch yields "".
            val len = getFwVersion(version).split(".")[2].length
            return if(len > 1){
                "A01"
            }else{
                "TW201"
            }

        } catch (e: Exception) {
            ""
        }
    }



    /**
     * Uses the same colour rule as the other image getters: only COLOR_WITHE picks the white key
     * image.
     */
    override fun getKeyRightImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when(colorEnum){
            BaseProtocolParser.ColorEnum.COLOR_WITHE -> R.mipmap.key_tw201_r_w
            else -> R.mipmap.key_tw201_r
        }
    }

    override fun getKeyLeftImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when(colorEnum){
            BaseProtocolParser.ColorEnum.COLOR_WITHE -> R.mipmap.key_tw201_l_w
            else -> R.mipmap.key_tw201_l
        }
    }


    override fun getGuideUrl(): String {
         return "https://docs.example/tw201-guide"
    }

    /**
     * Returns a constant 1000 on every read; its unit is defined by the code that consumes it.
     */
    override val resetKeyDelay: Long get() {
        return 1000
    }
}
