/*
 * Describes one headset model to the app: which widgets, battery readouts, detail sections, key
 * actions, audio quality choices and extra settings it supports, plus its default key bindings and
 * the image resources to show for each casing color. Every property is a getter that builds a new
 * list or map on each read, so a caller that changes a result does not change what the next read
 * returns. The image methods all follow one pattern: COLOR_WITHE and COLOR_BLUE pick their own
 * variant, and any other value, including null, falls back to the base image. The equalizer,
 * noise-cancel and ambient lists combine inherited equalizer objects with string resources, and
 * getFwVersion extracts a version number from a version string.
 */
package com.obririx.earfun.device.config.headset

import com.obririx.earfun.R
import com.obririx.earfun.device.base.EquailzerListModel
import com.obririx.earfun.device.base.EquailzerModel
import com.obririx.earfun.device.config.base.HeadsetConfig
import com.obririx.earfun.device.protocol.base.BaseProtocolParser
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser

/**
 * Declares no fields of its own. Every override returns constants or resource ids, so two
 * instances give the same answers.
 */
class TW400Config : HeadsetConfig() {
    /**
     * Three home-screen widgets. Like every property here, it returns a new ArrayList on each
     * access.
     */
    override val widgetFunction: ArrayList<WidgetFunction> get() {
        return arrayListOf(
            WidgetFunction.WIDGET_GAME_MODE,
            WidgetFunction.WIDGET_EQ,
            WidgetFunction.WIDGET_FIND_HEADSET
        )
    }

    /**
     * Three battery readouts: the left earbud, the right earbud and the case.
     */
    override val batteryFunction: ArrayList<BatteryFunction> get() {
        return arrayListOf(
            BatteryFunction.LEFT,
            BatteryFunction.RIGHT,
            BatteryFunction.BOX
        )
    }

    /**
     * Seven detail sections, returned in the order listed here.
     */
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
     * Offers only two key choices, DISABLE and CUSTOM.
     */
    override val keyCustomFunction: ArrayList<KeyCustomFunction> get() {
        return arrayListOf(KeyCustomFunction.DISABLE, KeyCustomFunction.CUSTOM)
    }

    /**
     * Three audio quality choices. The property name must keep its exact spelling to match the
     * inherited member it overrides.
     */
    override val bleAudioQualityFunctio: ArrayList<BleAudioQualityFunction> get() {
        return arrayListOf(
            BleAudioQualityFunction.APTX,
            BleAudioQualityFunction.APTX_ADAPTIVE,
            BleAudioQualityFunction.STABLE
        )
    }

    /**
     * Five extra settings. BLE_QUALITY sits next to the choices returned by
     * bleAudioQualityFunctio.
     */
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
     * Defaults for the left earbud cover all four press types. One click lowers the volume, which
     * mirrors the right earbud's volume up.
     */
    override fun getLeftKeyDefault(): Map<HeadsetProtocolParser.KeyTypeEnum, HeadsetProtocolParser.KeyOperateEnum> {
        return mapOf(
            Pair(
                HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS
            ),
            Pair(
                HeadsetProtocolParser.KeyTypeEnum.DOUBLE_CLICK,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE
            ),
            Pair(
                HeadsetProtocolParser.KeyTypeEnum.TRIPLE_CLICK,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE
            ),
            Pair(
                HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOISE_CONTROL
            )
        )
    }

    /**
     * Defaults for the right earbud. Double click is the same as on the left, while triple click
     * and long press differ: NEXT against PRE, and VOICE_ASSISTANT against NOISE_CONTROL.
     */
    override fun getRightKeyDefault(): Map<HeadsetProtocolParser.KeyTypeEnum, HeadsetProtocolParser.KeyOperateEnum> {
        return mapOf(
            Pair(
                HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS
            ),
            Pair(
                HeadsetProtocolParser.KeyTypeEnum.DOUBLE_CLICK,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE
            ),
            Pair(
                HeadsetProtocolParser.KeyTypeEnum.TRIPLE_CLICK,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT
            ),
            Pair(
                HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_ASSISTANT
            )
        )
    }

    /**
     * Actions a user may assign to each press type. One and double click offer NOISE_CONTROL,
     * while triple click and long press offer GAME_MODE and ANC_NORMAL in its place. Every list
     * ends with OPERATE_NOT_SET so that any press can be left without an action.
     */
    override val keyFunction: Map<HeadsetProtocolParser.KeyTypeEnum, ArrayList<HeadsetProtocolParser.KeyOperateEnum>> get() {
        return mapOf(
            Pair(
                HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK,
                arrayListOf(
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOISE_CONTROL,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET,
                )
            ),
            Pair(
                HeadsetProtocolParser.KeyTypeEnum.DOUBLE_CLICK,
                arrayListOf(
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOISE_CONTROL,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET
                )
            ),
            Pair(
                HeadsetProtocolParser.KeyTypeEnum.TRIPLE_CLICK,
                arrayListOf(
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_GAME_MODE,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_ANC_NORMAL,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET
                )
            ),
            Pair(
                HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS,
                arrayListOf(
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_GAME_MODE,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_ANC_NORMAL,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET
                )
            )
        )
    }

    /**
     * Picks the device list image by color. For example, COLOR_BLUE gives product_tw400_b, and
     * null or any color not listed gives product_tw400.
     */
    override fun getDeviceListIcon(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when(colorEnum) {
            BaseProtocolParser.ColorEnum.COLOR_WITHE -> R.mipmap.product_tw400_w
            BaseProtocolParser.ColorEnum.COLOR_BLUE -> R.mipmap.product_tw400_b
            else -> R.mipmap.product_tw400
        }
    }

    /**
     * A single image that does not depend on color.
     */
    override fun getAdapterEquailzerImage(): Int {
        return R.mipmap.adaptive_tw400
    }

    /**
     * Case image, using the same color fallback as getDeviceListIcon.
     */
    override fun getBoxImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when(colorEnum) {
            BaseProtocolParser.ColorEnum.COLOR_WITHE -> R.mipmap.tw400_box_withe
            BaseProtocolParser.ColorEnum.COLOR_BLUE -> R.mipmap.tw400_box_blue
            else -> R.mipmap.tw400_box
        }
    }

    /**
     * Image for the find dialog. Colors not listed and null fall back to tw400_dialog.
     */
    override fun getFindDialogIcon(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when(colorEnum) {
            BaseProtocolParser.ColorEnum.COLOR_WITHE -> R.mipmap.tw400_dialog_w
            BaseProtocolParser.ColorEnum.COLOR_BLUE -> R.mipmap.tw400_dialog_b
            else -> R.mipmap.tw400_dialog
        }
    }

    /**
     * Right earbud image. Together with getLeftImage it forms a left and right pair for the same
     * color.
     */
    override fun getRightImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when(colorEnum) {
            BaseProtocolParser.ColorEnum.COLOR_WITHE -> R.mipmap.tw400_w_right_s
            BaseProtocolParser.ColorEnum.COLOR_BLUE -> R.mipmap.tw400_blue_right_s
            else -> R.mipmap.tw400_right_s
        }
    }

    override fun getLeftImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when(colorEnum) {
            BaseProtocolParser.ColorEnum.COLOR_WITHE -> R.mipmap.tw400_w_left_s
            BaseProtocolParser.ColorEnum.COLOR_BLUE -> R.mipmap.tw400_blue_left_s
            else -> R.mipmap.tw400_left_s
        }
    }

    /**
     * Builds five groups in a fixed order: presets_10, customeq, adaptereq, oulveq, fernandaeq.
     * Positions 1 and 2 hold the custom and adaptive groups, so code that reads by index depends
     * on this order.
     */
    override fun getEquailerList(
        customEquailerList: ArrayList<EquailzerModel>?,
        adapterEquailerList: ArrayList<EquailzerModel>?
    ): ArrayList<EquailzerListModel> {
        // A null argument leaves the list that customeq or adaptereq already holds. A
        // non-null one replaces it by assignment on the returned object.
        return arrayListOf(
            presets_10,
            customeq.apply { customEquailerList?.let { this.equailzerList = it } },
            adaptereq.apply { adapterEquailerList?.let { this.equailzerList = it } },
            oulveq,
            fernandaeq
        )
    }

    /**
     * Ten frequency labels in ascending order, from "31.5" to "16K", given as display strings
     * rather than numbers.
     */
    override fun getEquailerYAxis(): ArrayList<String> {
        return arrayListOf("31.5", "63", "125", "250", "500", "1K", "2K", "4K", "8K", "16K")
    }

    /**
     * The three wear images share one color pattern. For example, COLOR_WITHE gives
     * wear_pic1_tw400_white.
     */
    override fun getWearImage1(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when(colorEnum) {
            BaseProtocolParser.ColorEnum.COLOR_WITHE -> R.mipmap.wear_pic1_tw400_white
            BaseProtocolParser.ColorEnum.COLOR_BLUE -> R.mipmap.wear_pic1_tw400_blue
            else -> R.mipmap.wear_pic1_tw400
        }
    }

    override fun getWearImage2(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when(colorEnum) {
            BaseProtocolParser.ColorEnum.COLOR_WITHE -> R.mipmap.wear_pic2_tw400_white
            BaseProtocolParser.ColorEnum.COLOR_BLUE -> R.mipmap.wear_pic2_tw400_blue
            else -> R.mipmap.wear_pic2_tw400
        }
    }

    override fun getWearImage3(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when(colorEnum) {
            BaseProtocolParser.ColorEnum.COLOR_WITHE -> R.mipmap.wear_pic3_tw400_white
            BaseProtocolParser.ColorEnum.COLOR_BLUE -> R.mipmap.wear_pic3_tw400_blue
            else -> R.mipmap.wear_pic3_tw400
        }
    }

    /**
     * Detail screen image, with the usual fallback to tw400_detail.
     */
    override fun getHeadsetDetail(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when(colorEnum) {
            BaseProtocolParser.ColorEnum.COLOR_WITHE -> R.mipmap.tw400_detail_w
            BaseProtocolParser.ColorEnum.COLOR_BLUE -> R.mipmap.tw400_detail_b
            else -> R.mipmap.tw400_detail
        }
    }

    /**
     * A single help image for every color.
     */
    override fun getFindHelpImage(): Int {
        return R.mipmap.iv_product_help_tw400
    }

    /**
     * The version argument is not read, so every firmware gets the same single wind mode. The same
     * string resource is passed as the first and third arguments.
     */
    override fun getNoiseCancelModeList(version: String): ArrayList<NoiseCancelMode> {
        return arrayListOf(
            NoiseCancelMode(
                R.string.set_mode_wind_noise_cancel,
                HeadsetProtocolParser.NoiseCancelModeEnum.WIND,
                R.string.set_mode_wind_noise_cancel,
                R.string.set_mode_wind_noise_cancel_tips
            )
        )
    }

    /**
     * Four grid entries, DEFAULT and MODE1 to MODE3. Each passes 0 for its last two arguments,
     * where the wind entry passes string ids.
     */
    override val noiseCancelModeGirdList: ArrayList<NoiseCancelMode> get() {
        return arrayListOf(
            NoiseCancelMode(
                R.string.ef_eq_def,
                HeadsetProtocolParser.NoiseCancelModeEnum.DEFAULT,
                0, 0
            ),
            NoiseCancelMode(R.string.ear_1, HeadsetProtocolParser.NoiseCancelModeEnum.MODE1, 0, 0),
            NoiseCancelMode(R.string.ear_2, HeadsetProtocolParser.NoiseCancelModeEnum.MODE2, 0, 0),
            NoiseCancelMode(R.string.ear_3, HeadsetProtocolParser.NoiseCancelModeEnum.MODE3, 0, 0)
        )
    }

    /**
     * version is ignored here too. The DEFAULT entry carries a title and a tips string, while
     * TOTAL passes 0 for both.
     */
    override fun getAmbientModeList(version: String): ArrayList<AmbientSoundMode> {
        return arrayListOf(
            AmbientSoundMode(
                R.string.call_mic_set_auto,
                HeadsetProtocolParser.AmbientModeEnum.DEFAULT,
                R.string.mode_transparent,
                R.string.ambient_sound_tips
            ),
            AmbientSoundMode(
                R.string.all_ambient,
                HeadsetProtocolParser.AmbientModeEnum.TOTAL,
                0, 0
            ),
        )
    }

    /**
     * Returns "" whenever parsing fails, so callers get an empty string and never an exception.
     */
    override fun getFwVersion(version: String): String {
        var fwVersion = ""
        try {
            // Takes the third "_"-separated field. A string with fewer than three fields throws
            // IndexOutOfBoundsException, which the catch swallows. For example, "A_B_v1.2" yields
            // "v1.2", and "A_B" leaves fwVersion as "".
            version.split("_")[2].apply {
                // Removes every lowercase "v", not only a leading one, and leaves an uppercase "V"
                // in place. For example, "v1.2" becomes "1.2".
                fwVersion = this.replace("v", "")
            }
        } catch (ignore: Exception) {}

        return fwVersion
    }

    /**
     * Right key image for the key settings screen. null gives key_tw400_r.
     */
    override fun getKeyRightImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when(colorEnum) {
            BaseProtocolParser.ColorEnum.COLOR_WITHE -> R.mipmap.key_tw400_r_w
            BaseProtocolParser.ColorEnum.COLOR_BLUE -> R.mipmap.key_tw400_r_b
            else -> R.mipmap.key_tw400_r
        }
    }

    /**
     * The left counterpart of getKeyRightImage, with the same color fallback.
     */
    override fun getKeyLeftImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when(colorEnum) {
            BaseProtocolParser.ColorEnum.COLOR_WITHE -> R.mipmap.key_tw400_l_w
            BaseProtocolParser.ColorEnum.COLOR_BLUE -> R.mipmap.key_tw400_l_b
            else -> R.mipmap.key_tw400_l
        }
    }

    /**
     * Returns the same constant string on every call. It does not depend on color or version.
     */
    override fun getGuideUrl(): String {
        return "https://drive.google.com/file/d/1cA6XxdxDfQ9wtU_naPOcI3LxrMGttHZU/view?usp=drive_link"
    }
}
