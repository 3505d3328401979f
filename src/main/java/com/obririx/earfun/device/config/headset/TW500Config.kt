/*
 * Describes one headset model by overriding HeadsetConfig. It lists the widgets, battery slots,
 * detail sections, key options, audio quality modes and extra settings the model exposes. It gives
 * the default and allowed operations for each press type on each earbud, and the drawable resource
 * to show for each color variant. Every list-valued property is a getter, so each read builds
 * fresh collections and a caller's edits never carry over to the next read. The image lookups
 * share one pattern: a when over the nullable ColorEnum whose else branch also covers null. Two
 * methods parse the device's version string, one into a hardware model label and one into a
 * firmware version.
 */
package com.obririx.earfun.device.config.headset

import com.obririx.earfun.R
import com.obririx.earfun.device.base.EquailzerListModel
import com.obririx.earfun.device.base.EquailzerModel
import com.obririx.earfun.device.config.base.HeadsetConfig
import com.obririx.earfun.device.protocol.base.BaseProtocolParser
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.KeyOperateEnum
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.KeyTypeEnum
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.NoiseCancelModeEnum

class TW500Config : HeadsetConfig(){

    /**
     * Returns one fixed guide link string, with no dependence on color or firmware version.
     */
    override fun getGuideUrl():String {
        return "https://drive.google.com/file/d/1UA5YBtX3EdFT2KA_tvDnW-asypg51X8B/view?usp=sharing"
    }

    override val widgetFunction: ArrayList<WidgetFunction> get() {
        return arrayListOf(WidgetFunction.WIDGET_GAME_MODE, WidgetFunction.WIDGET_EQ, WidgetFunction.WIDGET_FIND_HEADSET)
    }

    /**
     * Three battery slots are reported: both earbuds and the box.
     */
    override val batteryFunction: ArrayList<BatteryFunction> get() {
        return arrayListOf(BatteryFunction.LEFT, BatteryFunction.RIGHT, BatteryFunction.BOX)

    }

    override val detailFunction: ArrayList<DetailFunction> get() {
        return arrayListOf(
            DetailFunction.BATTERY,
            DetailFunction.DEVICE_NAME,
            DetailFunction.NOISE_CANCEL,
            DetailFunction.GAME_MODE,
            DetailFunction.EQ,
            DetailFunction.KEY_CUSTOM,
            DetailFunction.OTHER
        )
    }

    /**
     * Only two key-customization choices are offered, DISABLE and CUSTOM.
     */
    override val keyCustomFunction: ArrayList<KeyCustomFunction> get() {
        return arrayListOf(KeyCustomFunction.DISABLE, KeyCustomFunction.CUSTOM)
    }

    override val bleAudioQualityFunctio: ArrayList<BleAudioQualityFunction> get() {
        return arrayListOf(
            BleAudioQualityFunction.APTX,
            BleAudioQualityFunction.APTX_ADAPTIVE,
            BleAudioQualityFunction.STABLE
        )
    }

    override val otherFunction: ArrayList<OtherFunction> get() {
        return arrayListOf(
            OtherFunction.DOUBLE_CONNECT,
            OtherFunction.BLE_QUALITY,
            OtherFunction.MICROPHONE,
            OtherFunction.VOICEWIZARD,
            OtherFunction.FINDEAR
        )
    }

    /**
     * The left and right defaults agree only on double click. Here one click lowers volume, triple
     * click goes back and long press triggers noise control. The right earbud instead raises
     * volume, skips forward and starts the voice assistant.
     */
    override fun getLeftKeyDefault(): Map<KeyTypeEnum, KeyOperateEnum> {
        return mapOf(
            Pair(KeyTypeEnum.ONE_CLICK, KeyOperateEnum.OPERATE_VOICE_MINUS),
            Pair(KeyTypeEnum.DOUBLE_CLICK, KeyOperateEnum.OPERATE_PLAY_PAUSE),
            Pair(KeyTypeEnum.TRIPLE_CLICK, KeyOperateEnum.OPERATE_PRE),
            Pair(KeyTypeEnum.LONG_PRESS, KeyOperateEnum.OPERATE_NOISE_CONTROL)
        )
    }

    override fun getRightKeyDefault(): Map<KeyTypeEnum, KeyOperateEnum> {
        return mapOf(
            Pair(KeyTypeEnum.ONE_CLICK, KeyOperateEnum.OPERATE_VOICE_PLUS),
            Pair(KeyTypeEnum.DOUBLE_CLICK, KeyOperateEnum.OPERATE_PLAY_PAUSE),
            Pair(KeyTypeEnum.TRIPLE_CLICK, KeyOperateEnum.OPERATE_NEXT),
            Pair(KeyTypeEnum.LONG_PRESS, KeyOperateEnum.OPERATE_VOICE_ASSISTANT)
        )
    }

    /**
     * Allowed operations per press type. One click and double click share one list that includes
     * OPERATE_NOISE_CONTROL. Triple click and long press share another list that leaves it out and
     * adds OPERATE_GAME_MODE and OPERATE_ANC_NORMAL. Every list ends with OPERATE_NOT_SET, and a
     * new map with new lists is built on each read.
     */
    override val keyFunction: Map<KeyTypeEnum, ArrayList<KeyOperateEnum>> get() {
        return mapOf(
            Pair(
                KeyTypeEnum.ONE_CLICK,
                arrayListOf(
                    KeyOperateEnum.OPERATE_VOICE_PLUS,
                    KeyOperateEnum.OPERATE_VOICE_MINUS,
                    KeyOperateEnum.OPERATE_NEXT,
                    KeyOperateEnum.OPERATE_PRE,
                    KeyOperateEnum.OPERATE_PLAY_PAUSE,
                    KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                    KeyOperateEnum.OPERATE_NOISE_CONTROL,
                    KeyOperateEnum.OPERATE_NOT_SET
                )
            ),
            Pair(
                KeyTypeEnum.DOUBLE_CLICK, arrayListOf(
                    KeyOperateEnum.OPERATE_VOICE_PLUS,
                    KeyOperateEnum.OPERATE_VOICE_MINUS,
                    KeyOperateEnum.OPERATE_NEXT,
                    KeyOperateEnum.OPERATE_PRE,
                    KeyOperateEnum.OPERATE_PLAY_PAUSE,
                    KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                    KeyOperateEnum.OPERATE_NOISE_CONTROL,
                    KeyOperateEnum.OPERATE_NOT_SET
                )
            ),
            Pair(
                KeyTypeEnum.TRIPLE_CLICK, arrayListOf(
                    KeyOperateEnum.OPERATE_VOICE_PLUS,
                    KeyOperateEnum.OPERATE_VOICE_MINUS,
                    KeyOperateEnum.OPERATE_NEXT,
                    KeyOperateEnum.OPERATE_PRE,
                    KeyOperateEnum.OPERATE_PLAY_PAUSE,
                    KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                    KeyOperateEnum.OPERATE_GAME_MODE,
                    KeyOperateEnum.OPERATE_ANC_NORMAL,
                    KeyOperateEnum.OPERATE_NOT_SET
                )
            ),
            Pair(
                KeyTypeEnum.LONG_PRESS, arrayListOf(
                    KeyOperateEnum.OPERATE_VOICE_PLUS,
                    KeyOperateEnum.OPERATE_VOICE_MINUS,
                    KeyOperateEnum.OPERATE_NEXT,
                    KeyOperateEnum.OPERATE_PRE,
                    KeyOperateEnum.OPERATE_PLAY_PAUSE,
                    KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                    KeyOperateEnum.OPERATE_GAME_MODE,
                    KeyOperateEnum.OPERATE_ANC_NORMAL,
                    KeyOperateEnum.OPERATE_NOT_SET
                )
            )
        )
    }

    /**
     * COLOR_WITHE, blue and pink each map to their own list icon. Null or any other color falls to
     * the plain product_tw500 image.
     */
    override fun getDeviceListIcon(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when(colorEnum){
            BaseProtocolParser.ColorEnum.COLOR_WITHE->R.mipmap.product_tw500_w
            BaseProtocolParser.ColorEnum.COLOR_BLUE -> R.mipmap.product_tw500_b
            BaseProtocolParser.ColorEnum.COLOR_PINK -> R.mipmap.product_tw500_p
            else->R.mipmap.product_tw500
        }
    }

    override fun getAdapterEquailzerImage(): Int {
        return R.mipmap.adaptive_tw500
    }

    /**
     * Uses the same four-way color dispatch as the list icon, with tw500_box as the fallback for
     * null and unlisted colors.
     */
    override fun getBoxImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when(colorEnum){
            BaseProtocolParser.ColorEnum.COLOR_WITHE->R.mipmap.tw500_box_withe
            BaseProtocolParser.ColorEnum.COLOR_BLUE -> R.mipmap.tw500_box_blue
            BaseProtocolParser.ColorEnum.COLOR_PINK -> R.mipmap.tw500_box_pink
            else->R.mipmap.tw500_box
        }
    }

    /**
     * The right and left earbud images follow the same dispatch; each has its own uncolored
     * fallback.
     */
    override fun getRightImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when(colorEnum){
            BaseProtocolParser.ColorEnum.COLOR_WITHE->R.mipmap.tw500_w_right_s
            BaseProtocolParser.ColorEnum.COLOR_BLUE -> R.mipmap.tw500_blue_right_s
            BaseProtocolParser.ColorEnum.COLOR_PINK -> R.mipmap.tw500_pink_right_s
            else->R.mipmap.tw500_right_s
        }
    }

    override fun getLeftImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when(colorEnum){
            BaseProtocolParser.ColorEnum.COLOR_WITHE->R.mipmap.tw500_w_left_s
            BaseProtocolParser.ColorEnum.COLOR_BLUE -> R.mipmap.tw500_blue_left_s
            BaseProtocolParser.ColorEnum.COLOR_PINK -> R.mipmap.tw500_pink_left_s
            else->R.mipmap.tw500_left_s
        }
    }

    /**
     * The find dialog and detail images also have white, blue and pink variants, plus a default
     * used for null.
     */
    override fun getFindDialogIcon(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when(colorEnum){
            BaseProtocolParser.ColorEnum.COLOR_WITHE->R.mipmap.tw500_dialog_w
            BaseProtocolParser.ColorEnum.COLOR_BLUE -> R.mipmap.tw500_dialog_b
            BaseProtocolParser.ColorEnum.COLOR_PINK -> R.mipmap.tw500_dialog_p
            else->R.mipmap.tw500_dialog
        }
    }

    override fun getHeadsetDetail(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when(colorEnum){
            BaseProtocolParser.ColorEnum.COLOR_WITHE->R.mipmap.tw500_detail_w
            BaseProtocolParser.ColorEnum.COLOR_BLUE -> R.mipmap.tw500_detail_b
            BaseProtocolParser.ColorEnum.COLOR_PINK -> R.mipmap.tw500_detail_p
            else->R.mipmap.tw500_detail
        }
    }

    /**
     * Returns three groups in a fixed order: presets_10, customeq, adaptereq. apply sets
     * equailzerList on its receiver and returns that same receiver. A non-null argument therefore
     * replaces the group's list, while a null argument leaves whatever list the group already held
     * instead of clearing it.
     */
    override fun getEquailerList(customEquailerList: ArrayList<EquailzerModel>?, adapterEquailerList: ArrayList<EquailzerModel>?): ArrayList<EquailzerListModel> {

        return arrayListOf(
            presets_10,
            customeq.apply { customEquailerList?.let { equailzerList = it } },
            adaptereq.apply { adapterEquailerList?.let { equailzerList = it } }
        )

    }

    /**
     * Ten axis labels as display strings, from low to high, with thousands written as K and 31.5
     * keeping its decimal.
     */
    override fun getEquailerYAxis(): ArrayList<String> {
        return arrayListOf("31.5","63","125","250","500","1K","2K","4K","8K","16K")
    }

    /**
     * Only COLOR_WITHE and blue have their own wear pictures here and in the next two methods.
     * Pink, like null, falls to the uncolored image.
     */
    override fun getWearImage1(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when(colorEnum){
            BaseProtocolParser.ColorEnum.COLOR_WITHE->R.mipmap.wear_pic1_tw500_w
            BaseProtocolParser.ColorEnum.COLOR_BLUE -> R.mipmap.wear_pic1_tw500_blue
            else->R.mipmap.wear_pic1_tw500
        }
    }

    override fun getWearImage2(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when(colorEnum){
            BaseProtocolParser.ColorEnum.COLOR_WITHE->R.mipmap.wear_pic2_tw500_w
            BaseProtocolParser.ColorEnum.COLOR_BLUE -> R.mipmap.wear_pic2_tw500_blue
            else->R.mipmap.wear_pic2_tw500
        }
    }

    override fun getWearImage3(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when(colorEnum){
            BaseProtocolParser.ColorEnum.COLOR_WITHE->R.mipmap.wear_pic3_tw500_w
            BaseProtocolParser.ColorEnum.COLOR_BLUE -> R.mipmap.wear_pic3_tw500_blue
            else->R.mipmap.wear_pic3_tw500
        }
    }

    override fun getFindHelpImage(): Int {
        return R.mipmap.iv_product_help_tw500
    }

    /**
     * The version argument is never read, so every firmware gets a one-item list holding only the
     * wind mode. set_mode_wind_noise_cancel is passed as both the first and third argument, and a
     * separate tips string follows.
     */
    override fun getNoiseCancelModeList(version: String): ArrayList<NoiseCancelMode> {
        return arrayListOf(
            NoiseCancelMode(R.string.set_mode_wind_noise_cancel, NoiseCancelModeEnum.WIND, R.string.set_mode_wind_noise_cancel, R.string.set_mode_wind_noise_cancel_tips),
        )
    }

    /**
     * The checks run in order, so an empty string returns an empty label before any substring
     * test. "3072" matches anywhere in the text: "ab_3072_v1" gives "TW500-3072", while "ab_v1"
     * gives "TW500".
     */
    override fun getHardwareModel(version: String): String {

        if(version.isEmpty()){
            return ""
        }

        if(version.contains("3072")){
            return "TW500-3072"
        }

        return "TW500"
    }

    override fun getFwVersion(version: String): String {

        // Third "_"-separated field of the version string, without its "v" characters
        try {
            // For "ab_cd_v1.2", split yields three fields and the method returns "1.2". replace
            // removes every "v" in that field, not only a leading one, and any fields after the
            // third are ignored.
            val list = version.split("_")
            return list[2].replace("v","")
        }catch (e:Exception){
            return ""
        }

    }

    /**
     * Key-screen images use the same four-way color dispatch as the earbud images. The fallbacks
     * are key_tw500_r here and key_tw500_l for the left key image.
     */
    override fun getKeyRightImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when(colorEnum){
            BaseProtocolParser.ColorEnum.COLOR_WITHE->R.mipmap.key_tw500_r_w
            BaseProtocolParser.ColorEnum.COLOR_BLUE -> R.mipmap.key_tw500_r_b
            BaseProtocolParser.ColorEnum.COLOR_PINK -> R.mipmap.key_tw500_r_p
            else->R.mipmap.key_tw500_r
        }
    }

    override fun getKeyLeftImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when(colorEnum){
            BaseProtocolParser.ColorEnum.COLOR_WITHE->R.mipmap.key_tw500_l_w
            BaseProtocolParser.ColorEnum.COLOR_BLUE -> R.mipmap.key_tw500_l_b
            BaseProtocolParser.ColorEnum.COLOR_PINK -> R.mipmap.key_tw500_l_p
            else->R.mipmap.key_tw500_l
        }
    }

}
