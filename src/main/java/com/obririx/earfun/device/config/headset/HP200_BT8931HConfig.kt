/*
 * Configures one headset model as a subclass of HP200Config. It overrides the detail-screen
 * feature list, the default and allowed button actions, the ambient sound modes and one constant
 * flag, and inherits everything else. Each override is a getter that builds a new collection on
 * every read, so a caller that mutates a returned list or map does not change later reads. No
 * state is kept between calls.
 */
package com.obririx.earfun.device.config.headset

import com.obririx.earfun.R
import com.obririx.earfun.device.config.base.HeadsetConfig
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.AmbientModeEnum
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.ButtonTypeEnum
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.KeyOperateEnum
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.KeyTypeEnum

class HP200_BT8931HConfig : HP200Config() {
    /**
     * Lists eight features in display order. Any feature not named here is left out for this
     * model, whatever the parent class lists.
     */
    override val detailFunction: ArrayList<HeadsetConfig.DetailFunction> get() {
        return arrayListOf(
            HeadsetConfig.DetailFunction.BATTERY,
            HeadsetConfig.DetailFunction.DEVICE_NAME,
            HeadsetConfig.DetailFunction.NOISE_CANCEL,
            HeadsetConfig.DetailFunction.GAME_MODE,
            HeadsetConfig.DetailFunction.SPATAIL_AUDIO,
            HeadsetConfig.DetailFunction.EQ,
            HeadsetConfig.DetailFunction.KEY_CUSTOM,
            HeadsetConfig.DetailFunction.OTHER,
        )
    }

    /**
     * Gives one default action for each button and press type. Each default also appears in the
     * matching list of buttonKeyFunction. For example, the NC long press defaults to
     * OPERATE_DOUBLE_CONNECT, which only that NC long-press list offers. Only ONE_CLICK and
     * LONG_PRESS have entries, so looking up any other press type returns null.
     */
    override val buttonKeyOperateDefualt: Map<ButtonTypeEnum, Map<KeyTypeEnum, KeyOperateEnum>> get() {
        return mapOf(
            ButtonTypeEnum.PLUS to mapOf(
                KeyTypeEnum.ONE_CLICK to KeyOperateEnum.OPERATE_VOICE_PLUS,
                KeyTypeEnum.LONG_PRESS to KeyOperateEnum.OPERATE_NEXT,
            ),
            ButtonTypeEnum.MINUS to mapOf(
                KeyTypeEnum.ONE_CLICK to KeyOperateEnum.OPERATE_VOICE_MINUS,
                KeyTypeEnum.LONG_PRESS to KeyOperateEnum.OPERATE_PRE,
            ),
            ButtonTypeEnum.NC to mapOf(
                KeyTypeEnum.ONE_CLICK to KeyOperateEnum.OPERATE_NOISE_CONTROL,
                KeyTypeEnum.LONG_PRESS to KeyOperateEnum.OPERATE_DOUBLE_CONNECT,
            )
        )
    }

    /**
     * Sets the actions a user may pick for each button and press type. PLUS and MINUS share the
     * same five volume and track choices for both press types. NC offers five choices for
     * ONE_CLICK and six for LONG_PRESS, where OPERATE_DOUBLE_CONNECT is added. Every list ends
     * with OPERATE_NOT_SET.
     */
    override val buttonKeyFunction: Map<ButtonTypeEnum, Map<KeyTypeEnum, ArrayList<KeyOperateEnum>>> get() {
        return mapOf(
            ButtonTypeEnum.PLUS to mapOf(
                KeyTypeEnum.ONE_CLICK to arrayListOf(
                    KeyOperateEnum.OPERATE_VOICE_PLUS,
                    KeyOperateEnum.OPERATE_VOICE_MINUS,
                    KeyOperateEnum.OPERATE_PRE,
                    KeyOperateEnum.OPERATE_NEXT,
                    KeyOperateEnum.OPERATE_NOT_SET,
                ),
                KeyTypeEnum.LONG_PRESS to arrayListOf(
                    KeyOperateEnum.OPERATE_VOICE_PLUS,
                    KeyOperateEnum.OPERATE_VOICE_MINUS,
                    KeyOperateEnum.OPERATE_PRE,
                    KeyOperateEnum.OPERATE_NEXT,
                    KeyOperateEnum.OPERATE_NOT_SET,
                ),
            ),
            ButtonTypeEnum.MINUS to mapOf(
                KeyTypeEnum.ONE_CLICK to arrayListOf(
                    KeyOperateEnum.OPERATE_VOICE_PLUS,
                    KeyOperateEnum.OPERATE_VOICE_MINUS,
                    KeyOperateEnum.OPERATE_PRE,
                    KeyOperateEnum.OPERATE_NEXT,
                    KeyOperateEnum.OPERATE_NOT_SET,
                ),
                KeyTypeEnum.LONG_PRESS to arrayListOf(
                    KeyOperateEnum.OPERATE_VOICE_PLUS,
                    KeyOperateEnum.OPERATE_VOICE_MINUS,
                    KeyOperateEnum.OPERATE_PRE,
                    KeyOperateEnum.OPERATE_NEXT,
                    KeyOperateEnum.OPERATE_NOT_SET,
                ),
            ),
            ButtonTypeEnum.NC to mapOf(
                KeyTypeEnum.ONE_CLICK to arrayListOf(
                    KeyOperateEnum.OPERATE_PLAY_PAUSE,
                    KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                    KeyOperateEnum.OPERATE_NOISE_CONTROL,
                    KeyOperateEnum.OPERATE_GAME_MODE,
                    KeyOperateEnum.OPERATE_NOT_SET,
                ),
                KeyTypeEnum.LONG_PRESS to arrayListOf(
                    KeyOperateEnum.OPERATE_PLAY_PAUSE,
                    KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                    KeyOperateEnum.OPERATE_NOISE_CONTROL,
                    KeyOperateEnum.OPERATE_GAME_MODE,
                    KeyOperateEnum.OPERATE_DOUBLE_CONNECT,
                    KeyOperateEnum.OPERATE_NOT_SET,
                ),
            )
        )
    }


    /**
     * Ignores version and always returns the same two modes: DEFAULT labelled by
     * call_mic_set_auto, then TOTAL labelled by oluv_eq_natural. Both pass 0 for the last two
     * constructor arguments.
     */
    override fun getAmbientModeList(version: String): List<HeadsetConfig.AmbientSoundMode> {
        return arrayListOf(
            HeadsetConfig.AmbientSoundMode(
                R.string.call_mic_set_auto,
                AmbientModeEnum.DEFAULT, 0, 0
            ),
            HeadsetConfig.AmbientSoundMode(
                R.string.oluv_eq_natural,
                AmbientModeEnum.TOTAL, 0, 0
            ),
        )
    }

    /**
     * Returns true on every read, replacing whatever value the parent supplies.
     */
    override val isLdacSpatailModeConfict: Boolean get() {
        return true
    }

}
