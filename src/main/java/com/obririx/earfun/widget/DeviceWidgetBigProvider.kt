/*
 * Backs the big home-screen widget, which shows up to four function shortcuts for a headset or
 * sound device. updateWidget fills the slots from the device's widget function list and gives each
 * slot a broadcast PendingIntent carrying the function's enum name. onReceive gets that broadcast
 * back, maps the name to an enum constant, and either toggles a mode on the device or opens
 * DeviceDetailActivity with a "function" extra. The action and layout getters keep this provider's
 * broadcasts apart from the small provider's.
 */
package com.obririx.earfun.widget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import com.obririx.earfun.R
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.device.SoundDevice
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.device.config.base.HeadsetConfig
import com.obririx.earfun.device.config.base.SoundConfig
import com.obririx.earfun.manager.DeviceManager
import com.obririx.earfun.page.devic.DeviceDetailActivity

class DeviceWidgetBigProvider : DeviceWidgetProvider() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A "function" tap is handled below alone: the base class would run it a second time.
        if (intent?.getStringExtra("function").isNullOrEmpty()) super.onReceive(context, intent)
        // When checkConnect returns true, the method stops here and no control action is handled,
        // even if the base class has already handled the intent.
        if (checkConnect(context)) return
        // Only this provider's control action is handled. Any other action ends here, and with no
        // current device the tap is dropped.
        when (intent?.action) {
            getDeviceControlAction() -> {
                DeviceManager.getCurrentDevice()?.let {
                    val deviceActivtyIntent =
                        Intent(context, DeviceDetailActivity::class.java).apply {
                            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started
                            // from a receiver's context, not from an Activity.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            putExtra("deviceMac", it.mac)
                        }
                    val function = intent.getStringExtra("function") ?: ""
                    // A missing or empty function extra ends here, because that plain tap was
                    // already passed to the base class above.
                    if (function.isEmpty()) return
                    // EQ and find headset open DeviceDetailActivity with a "function" extra. Game
                    // mode and check ear are toggled on the device directly, with no screen shown.
                    if (it is HeadsetDevice) {
                        // A name that is not a constant of this enum is ignored. A name sent for
                        // the other device type's enum can
                        // reach here if the current device changed since the widget was laid out.
                        when (HeadsetConfig.WidgetFunction.values().firstOrNull { f -> f.name == function }) {
                            HeadsetConfig.WidgetFunction.WIDGET_EQ -> {
                                deviceActivtyIntent.putExtra("function", "equailzer")
                                context?.startActivity(deviceActivtyIntent)
                            }
                            HeadsetConfig.WidgetFunction.WIDGET_GAME_MODE -> {
                                it.switchGameMode()
                            }
                            HeadsetConfig.WidgetFunction.WIDGET_FIND_HEADSET -> {
                                deviceActivtyIntent.putExtra("function", "findheadset")
                                context?.startActivity(deviceActivtyIntent)
                            }
                            HeadsetConfig.WidgetFunction.WIDGET_CHECK_EAR -> {
                                it.switchCheckEar()
                            }
                            null -> {}
                        }
                    }
                    // Sound devices use the same name lookup against SoundConfig's enum: EQ and
                    // light open the detail screen, and video mode is toggled on the device.
                    if (it is SoundDevice) {
                        // firstOrNull, unlike valueOf, turns an unknown name into null, which
                        // falls into the empty branch instead of throwing.
                        when (SoundConfig.WidgetFunction.values().firstOrNull { f -> f.name == function }) {
                            SoundConfig.WidgetFunction.WIDGET_EQ -> {
                                deviceActivtyIntent.putExtra("function", "equailzer")
                                context?.startActivity(deviceActivtyIntent)
                            }
                            SoundConfig.WidgetFunction.WIDGET_VIDEO -> {
                                it.switchVideoMode()
                            }
                            SoundConfig.WidgetFunction.WIDGET_LIGHT -> {
                                deviceActivtyIntent.putExtra("function", "lightcolor")
                                context?.startActivity(deviceActivtyIntent)
                            }
                            null -> {}
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the base update first, then hides all four slots and shows only those the function list
     * fills, so no slot keeps a function from an earlier update.
     */
    override fun updateWidget(context: Context, remoteViews: RemoteViews, baseDevice: BaseDevice?) {
        super.updateWidget(context, remoteViews, baseDevice)
        remoteViews.apply {
            // INVISIBLE keeps a slot's space in the layout, unlike the GONE used below.
            setViewVisibility(R.id.function_tv1, View.INVISIBLE)
            setViewVisibility(R.id.function_tv2, View.INVISIBLE)
            setViewVisibility(R.id.function_tv3, View.INVISIBLE)
            setViewVisibility(R.id.function_tv4, View.INVISIBLE)
            baseDevice?.let {
                if (it is HeadsetDevice) {
                    // With exactly two functions, tv2 and tv4 are set GONE and take no space, and
                    // the two functions land in tv1 and tv3.
                    if (it.headsetConfig.widgetFunction.size == 2) {
                        setViewVisibility(R.id.function_tv2, View.GONE)
                        setViewVisibility(R.id.function_tv4, View.GONE)
                    }
                    // Slots by index: with two functions, 0 goes to tv1 and 1 to tv3. With three,
                    // they go to tv1, tv2 and tv3, and tv4 stays invisible. With four, each gets
                    // its own slot. One function shows only tv1, and an empty list leaves all four
                    // hidden.
                    it.headsetConfig.widgetFunction.forEachIndexed { index, function ->
                        val id = when (index) {
                            0 -> R.id.function_tv1
                            1 -> if (it.headsetConfig.widgetFunction.size == 2) R.id.function_tv3 else R.id.function_tv2
                            2 -> R.id.function_tv3
                            else -> R.id.function_tv4
                        }
                        setViewVisibility(id, View.VISIBLE)
                        when (function) {
                            HeadsetConfig.WidgetFunction.WIDGET_EQ -> {
                                setTextViewText(id, context.getString(R.string.eq))
                                setTextViewCompoundDrawablesRelative(id, 0, R.mipmap.widget_eq, 0, 0)
                            }
                            HeadsetConfig.WidgetFunction.WIDGET_GAME_MODE -> {
                                setTextViewText(id, context.getString(R.string.game_mode))
                                setTextViewCompoundDrawablesRelative(
                                    id,
                                    0,
                                    R.mipmap.widget_game,
                                    0,
                                    0
                                )
                            }
                            HeadsetConfig.WidgetFunction.WIDGET_FIND_HEADSET -> {
                                setTextViewText(id, context.getString(R.string.find_headphones))
                                setTextViewCompoundDrawablesRelative(
                                    id,
                                    0,
                                    R.mipmap.widget_find_headset,
                                    0,
                                    0
                                )
                            }
                            HeadsetConfig.WidgetFunction.WIDGET_CHECK_EAR -> {
                                setTextViewText(id, context.getString(R.string.inr_mode))
                                setTextViewCompoundDrawablesRelative(
                                    id,
                                    0,
                                    R.mipmap.widget_check_ear,
                                    0,
                                    0
                                )
                            }
                        }
                        // The intent targets this provider with its control action, so a tap comes
                        // back to onReceive, which matches the enum name in "function" there.
                        val stateIntent = Intent(context, this@DeviceWidgetBigProvider::class.java).apply {
                            action = getDeviceControlAction()
                            putExtra("function", function.name)
                        }
                        // Request code index + 1000 keeps each slot's PendingIntent separate, so
                        // slot 2, for example, uses 1002. Intents that differ only in extras count
                        // as the same PendingIntent, so with one shared code FLAG_UPDATE_CURRENT
                        // would give every slot the last function's extras. Recent Android
                        // versions require a mutability flag such as FLAG_IMMUTABLE.
                        val stateBroadcast =
                            PendingIntent.getBroadcast(
                                context,
                                index + 1000,
                                stateIntent,
                                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                            )
                        setOnClickPendingIntent(id, stateBroadcast)
                    }
                }
                // Sound devices follow the same slot rules, using soundConfig.getWidgetFunction().
                if (it is SoundDevice) {
                    if (it.soundConfig.getWidgetFunction().size == 2) {
                        setViewVisibility(R.id.function_tv2, View.GONE)
                        setViewVisibility(R.id.function_tv4, View.GONE)
                    }
                    it.soundConfig.getWidgetFunction().forEachIndexed { index, function ->
                        val id = when (index) {
                            0 -> R.id.function_tv1
                            1 -> if (it.soundConfig.getWidgetFunction().size == 2) R.id.function_tv3 else R.id.function_tv2
                            2 -> R.id.function_tv3
                            else -> R.id.function_tv4
                        }
                        setViewVisibility(id, View.VISIBLE)
                        when (function) {
                            SoundConfig.WidgetFunction.WIDGET_EQ -> {
                                setTextViewText(id, context.getString(R.string.eq))
                                setTextViewCompoundDrawablesRelative(id, 0, R.mipmap.widget_eq, 0, 0)
                            }
                            SoundConfig.WidgetFunction.WIDGET_VIDEO -> {
                                setTextViewText(id, context.getString(R.string.ef_video_mode))
                                setTextViewCompoundDrawablesRelative(
                                    id,
                                    0,
                                    R.mipmap.widget_game,
                                    0,
                                    0
                                )
                            }
                            SoundConfig.WidgetFunction.WIDGET_LIGHT -> {
                                setTextViewText(id, context.getString(R.string.ef_light_title))
                                setTextViewCompoundDrawablesRelative(
                                    id,
                                    0,
                                    R.mipmap.widget_find_headset,
                                    0,
                                    0
                                )
                            }
                        }
                        val stateIntent = Intent(context, this@DeviceWidgetBigProvider::class.java).apply {
                            action = getDeviceControlAction()
                            putExtra("function", function.name)
                        }
                        // Sound slot codes start at 2000, apart from the headset codes that start
                        // at 1000; slot 1 uses 2001.
                        val stateBroadcast =
                            PendingIntent.getBroadcast(
                                context,
                                index + 2000,
                                stateIntent,
                                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                            )
                        setOnClickPendingIntent(id, stateBroadcast)
                    }
                }
            }
        }
    }

    /**
     * These strings differ from the small provider's. The control action is both set on the slot
     * intents and matched in onReceive, so each provider handles only its own taps.
     */
    override fun getDeviceActivityAction() = "com.obririx.earfun.DEVICE_ACTIVITY_BIG"
    override fun getDeviceControlAction() = "com.obririx.earfun.DEVICE_CONTROL_BIG"
    override fun getLayoutId() = R.layout.remote_widget_big
}
