/*
 * Describes one headset model to the rest of the app by overriding HeadsetConfig. It declares
 * which battery readings, detail screens and key-custom modes the model offers, the default and
 * allowed operation for each key gesture, the image resource for each screen and body color, and
 * the equalizer groups with their band labels. The collections are built inside getters, so each
 * read yields a new outer list or map. Every color-dependent getter follows one pattern:
 * COLOR_WITHE picks the white artwork, while null or any other color falls to the default.
 * TW200SJLConfig extends this class and reuses most of these answers.
 */
package com.obririx.earfun.device.config.headset

import com.obririx.earfun.R
import com.obririx.earfun.device.base.EquailzerListModel
import com.obririx.earfun.device.base.EquailzerModel
import com.obririx.earfun.device.base.EquailzerType
import com.obririx.earfun.device.config.base.HeadsetConfig
import com.obririx.earfun.device.protocol.base.BaseProtocolParser.ColorEnum
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.KeyOperateEnum
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.KeyTypeEnum

open class TW200SConfig : HeadsetConfig() {

    override val batteryFunction: ArrayList<BatteryFunction> get() {
        return arrayListOf(
            BatteryFunction.LEFT,
            BatteryFunction.RIGHT,
            BatteryFunction.BOX
        )
    }

    override val detailFunction: ArrayList<DetailFunction> get() {
        return arrayListOf(
            DetailFunction.BATTERY,
            DetailFunction.DEVICE_NAME,
            DetailFunction.GAME_MODE,
            DetailFunction.EQ,
            DetailFunction.KEY_CUSTOM
        )
    }

    override val keyCustomFunction: ArrayList<KeyCustomFunction> get() {
        return arrayListOf(KeyCustomFunction.CUSTOM)
    }

    /**
     * Default left mapping: one click lowers volume, double click toggles play/pause, triple click
     * goes to the previous track, and long press toggles game mode.
     */
    override fun getLeftKeyDefault(): Map<KeyTypeEnum, KeyOperateEnum> {
        return mapOf(KeyTypeEnum.ONE_CLICK to KeyOperateEnum.OPERATE_VOICE_MINUS, KeyTypeEnum.DOUBLE_CLICK to KeyOperateEnum.OPERATE_PLAY_PAUSE, KeyTypeEnum.TRIPLE_CLICK to KeyOperateEnum.OPERATE_PRE, KeyTypeEnum.LONG_PRESS to KeyOperateEnum.OPERATE_GAME_MODE)
    }

    /**
     * The right side mirrors the left, with volume up, next track and voice assistant in place of
     * volume down, previous track and game mode.
     */
    override fun getRightKeyDefault(): Map<KeyTypeEnum, KeyOperateEnum> {
        return mapOf(KeyTypeEnum.ONE_CLICK to KeyOperateEnum.OPERATE_VOICE_PLUS, KeyTypeEnum.DOUBLE_CLICK to KeyOperateEnum.OPERATE_PLAY_PAUSE, KeyTypeEnum.TRIPLE_CLICK to KeyOperateEnum.OPERATE_NEXT, KeyTypeEnum.LONG_PRESS to KeyOperateEnum.OPERATE_VOICE_ASSISTANT)
    }

    /**
     * Gives the operations a user may pick for each gesture. Game mode is offered only for triple
     * click and long press, and OPERATE_NOT_SET lets any gesture be cleared. Each default from the
     * two methods above appears in the list for its gesture; for example, left LONG_PRESS defaults
     * to OPERATE_GAME_MODE, which is in the LONG_PRESS list.
     */
    override val keyFunction: Map<KeyTypeEnum, ArrayList<KeyOperateEnum>> get() {
        return mapOf(KeyTypeEnum.ONE_CLICK to arrayListOf(KeyOperateEnum.OPERATE_VOICE_PLUS, KeyOperateEnum.OPERATE_VOICE_MINUS, KeyOperateEnum.OPERATE_PRE, KeyOperateEnum.OPERATE_NEXT, KeyOperateEnum.OPERATE_PLAY_PAUSE, KeyOperateEnum.OPERATE_VOICE_ASSISTANT, KeyOperateEnum.OPERATE_NOT_SET),
            KeyTypeEnum.DOUBLE_CLICK to arrayListOf(KeyOperateEnum.OPERATE_VOICE_PLUS, KeyOperateEnum.OPERATE_VOICE_MINUS, KeyOperateEnum.OPERATE_PRE, KeyOperateEnum.OPERATE_NEXT, KeyOperateEnum.OPERATE_PLAY_PAUSE, KeyOperateEnum.OPERATE_VOICE_ASSISTANT, KeyOperateEnum.OPERATE_NOT_SET),
            KeyTypeEnum.TRIPLE_CLICK to arrayListOf(KeyOperateEnum.OPERATE_VOICE_PLUS, KeyOperateEnum.OPERATE_VOICE_MINUS, KeyOperateEnum.OPERATE_PRE, KeyOperateEnum.OPERATE_NEXT, KeyOperateEnum.OPERATE_PLAY_PAUSE, KeyOperateEnum.OPERATE_VOICE_ASSISTANT,  KeyOperateEnum.OPERATE_GAME_MODE, KeyOperateEnum.OPERATE_NOT_SET),
            KeyTypeEnum.LONG_PRESS to arrayListOf(KeyOperateEnum.OPERATE_VOICE_PLUS, KeyOperateEnum.OPERATE_VOICE_MINUS, KeyOperateEnum.OPERATE_PRE, KeyOperateEnum.OPERATE_NEXT, KeyOperateEnum.OPERATE_PLAY_PAUSE, KeyOperateEnum.OPERATE_VOICE_ASSISTANT,  KeyOperateEnum.OPERATE_GAME_MODE, KeyOperateEnum.OPERATE_NOT_SET))
    }

    /**
     * Renaming is off for this model, while TW200SJLConfig turns it on.
     */
    override fun changeNameEnable(): Boolean {
        return false
    }

    override fun getDeviceListIcon(colorEnum: ColorEnum?): Int {
        return when(colorEnum){
            ColorEnum.COLOR_WITHE -> R.mipmap.product_tw200s_w
            else -> R.mipmap.product_tw200s
        }
    }

    /**
     * Unlike most images here, this one takes no color and uses the resource named adapter_tw400.
     */
    override fun getAdapterEquailzerImage(): Int {
        return R.mipmap.adapter_tw400
    }

    /**
     * The box, dialog and detail images use tw200 resources, the ear and wear images use tw200s
     * ones, and the key images use key_tw220s.
     */
    override fun getBoxImage(colorEnum: ColorEnum?): Int {
        return when(colorEnum){
            ColorEnum.COLOR_WITHE -> R.mipmap.tw200_box_withe
            else -> R.mipmap.tw200_box
        }
    }

    override fun getRightImage(colorEnum: ColorEnum?): Int {
        return when(colorEnum){
            ColorEnum.COLOR_WITHE -> R.mipmap.tw200s_w_right_s
            else -> R.mipmap.tw200s_right_s
        }
    }

    override fun getFindDialogIcon(colorEnum: ColorEnum?): Int {
        return when(colorEnum){
            ColorEnum.COLOR_WITHE -> R.mipmap.tw200_dialog_w
            else -> R.mipmap.tw200_dialog
        }
    }

    override fun getLeftImage(colorEnum: ColorEnum?): Int {
        return when(colorEnum){
            ColorEnum.COLOR_WITHE -> R.mipmap.tw200s_w_left_s
            else -> R.mipmap.tw200s_left_s
        }
    }

    /**
     * Builds two groups in a fixed order: index 0 is the preset group defined here and index 1 is
     * the parent's customeq group. The custom-list assignment below writes to index 1, so
     * reordering the list would overwrite the presets instead.
     */
    override fun getEquailerList(
        customEquailerList: ArrayList<EquailzerModel>?,
        adapterEquailerList: ArrayList<EquailzerModel>?): ArrayList<EquailzerListModel> {
        // Each preset holds ten gains, one per label from getEquailerYAxis and in the same order.
        // For example, id 1 raises 31.5 and 63 by 6 and 8, and id 4 cuts 4K, 8K and 16K by 3, 6
        // and 6. The flat preset has id 0 but is listed third, so ids are not list positions.
        val equailerList = arrayListOf(
            EquailzerListModel(
                EquailzerType.PRESENTS,
                R.string.preset_equalizer,
                "",
                0,
                bgRes = R.mipmap.eq_preset,
                equailzerList = arrayListOf(
                    EquailzerModel(
                        1, "",
                        arrayListOf(6, 8, 0, 0, 0, 0, 0, 0, 0, 0),
                        R.mipmap.eq_low_plus, R.string.ef_eq_di_1
                    ),
                    EquailzerModel(
                        2, "",
                        arrayListOf(0, 0, 0, 0, 0, 0, 0, 3, 6, 6),
                        R.mipmap.eq_high_plus, R.string.ef_eq_gao_1
                    ),
                    EquailzerModel(
                        0, "",
                        arrayListOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
                        R.mipmap.eq_default, R.string.ef_eq_def
                    ),
                    EquailzerModel(
                        3,
                        "",
                        arrayListOf(-8, -6, -3, 0, 0, 0, 0, 0, 0, 0),
                        R.mipmap.eq_low_minus,
                        R.string.ef_eq_di_jian_1
                    ),
                    EquailzerModel(
                        4,
                        "",
                        arrayListOf(0, 0, 0, 0, 0, 0, 0, -3, -6, -6),
                        R.mipmap.eq_high_minus,
                        R.string.ef_eq_gao_jian_1
                    )
                ),
                title = "",
                detailTitleId = R.string.earfun_style,
                //上面描述文字
                detailSubId = R.string.preset_eq_tips
            ),
            customeq
        )
        // A null custom list keeps the one built by customeq. A non-null list replaces it as
        // given, even when empty.
        customEquailerList?.let {
            equailerList[1].equailzerList = it
        }
        return equailerList
    }

    /**
     * There are ten labels from lowest to highest band, and their count matches the ten gains in
     * each preset so that each value lines up with one label.
     */
    override fun getEquailerYAxis(): ArrayList<String> {
        return arrayListOf("31.5", "63", "125", "250", "500", "1K", "2K", "4K", "8K", "16K")
    }

    override fun getWearImage1(colorEnum: ColorEnum?): Int {
        return when(colorEnum){
            ColorEnum.COLOR_WITHE -> R.mipmap.wear_pic1_tw200s_white
            else -> R.mipmap.wear_pic1_tw200s
        }
    }

    override fun getWearImage2(colorEnum: ColorEnum?): Int {
        return when(colorEnum){
            ColorEnum.COLOR_WITHE -> R.mipmap.wear_pic2_tw200s_white
            else -> R.mipmap.wear_pic2_tw200s
        }
    }

    override fun getWearImage3(colorEnum: ColorEnum?): Int {
        return when(colorEnum){
            ColorEnum.COLOR_WITHE -> R.mipmap.wear_pic3_tw200s_white
            else -> R.mipmap.wear_pic3_tw200s
        }
    }

    override fun getHeadsetDetail(colorEnum: ColorEnum?): Int {
        return when(colorEnum){
            ColorEnum.COLOR_WITHE -> R.mipmap.tw200_detail_w
            else -> R.mipmap.tw200_detail
        }
    }

    override fun getFindHelpImage(): Int {
        return R.mipmap.iv_product_help_tw200s
    }

    override fun getKeyRightImage(colorEnum: ColorEnum?): Int {
        return when(colorEnum){
            ColorEnum.COLOR_WITHE -> R.mipmap.key_tw220s_r_w
            else -> R.mipmap.key_tw220s_r
        }
    }

    override fun getKeyLeftImage(colorEnum: ColorEnum?): Int {
        return when(colorEnum){
            ColorEnum.COLOR_WITHE -> R.mipmap.key_tw220s_l_w
            else -> R.mipmap.key_tw220s_l
        }
    }

    /**
     * Returns a fixed guide address that does not vary with color.
     */
    override fun getGuideUrl(): String {
        return "https://docs.example/file/d/tw200s-guide/view"
    }

    /**
     * Passes the reported firmware version through unchanged, with no reformatting for this model.
     */
    override fun getFwVersion(version: String): String {
        return version
    }
}
