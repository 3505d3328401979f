/*
 * Draws a home-screen widget for the app's current audio device and acts on taps made on it.
 * updateDeivce builds the widget from DeviceManager's current device. With no device it shows an
 * open-app panel. With one it shows the name, then either noise modes and function buttons or
 * playback controls, and battery levels through setBattyView. Every button carries a broadcast
 * PendingIntent aimed back at the runtime class, which onReceive turns into device commands or
 * screen launches. DEVICE_UPDATE broadcasts redraw all instances. checkConnect uses
 * EarfunApplication.isInit to gate every tap.
 */
package com.obririx.earfun.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import com.obririx.earfun.EarfunApplication
import com.obririx.earfun.R
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.device.SoundDevice
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.device.base.DeviceType
import com.obririx.earfun.device.config.base.HeadsetConfig
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser
import com.obririx.earfun.manager.DeviceManager
import com.obririx.earfun.page.devic.DeviceDetailActivity
import com.obririx.earfun.page.main.MainActivity
import com.obririx.earfun.utils.DeviceTools
import com.obririx.earfun.utils.LocalManageUtil
import com.obririx.earfun.utils.Utils
import kotlin.random.Random

/**
 * Open so subclasses can supply their own layout, action strings and updateWidget hook. Every
 * Intent here is built against the runtime class and the overridden getters, so each subclass
 * receives only the taps from its own widgets.
 */
open class DeviceWidgetProvider: AppWidgetProvider() {

    override fun onRestored(context: Context?, oldWidgetIds: IntArray?, newWidgetIds: IntArray?) {
        // The superclass gets the context returned by LocalManageUtil.setLocal rather than the raw
        // one; a null context stays null because of the safe call.
        super.onRestored(context?.run { LocalManageUtil.setLocal(this) }, oldWidgetIds, newWidgetIds)
    }
    override fun onReceive(context: Context?, intent: Intent?) {
        // Called first so the base AppWidgetProvider still dispatches the standard widget
        // broadcasts, such as APPWIDGET_UPDATE to onUpdate. Those broadcasts then fall through the
        // checks below without matching any custom action.
        super.onReceive(context, intent)
        Log.e("action", intent?.action.toString())
        // When Utils.isHasWidget() returns false, every custom action below is ignored, including
        // redraw requests and button taps.
        if (!Utils.isHasWidget()) {
            return
        }
        // A DEVICE_UPDATE broadcast redraws every widget instance registered for this provider's
        // runtime class. The context must be non-null here or the !! throws.
        if (intent?.action == "com.obririx.earfun.DEVICE_UPDATE") {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val appWidgetId = appWidgetManager.getAppWidgetIds(
                ComponentName(context!!, javaClass)
            )
            appWidgetId.forEach {
                updateDeivce(context, appWidgetManager, it)
            }
        }

        if (intent != null) {
            Log.e("action", intent.action.toString())
            // Button taps arrive as this action and carry one of the extras noisecancel, function
            // or playcontrol, as set in updateDeivce.
            if (intent.action == getDeviceControlAction()) {
                // checkConnect returns true when it has just set the init flag and opened
                // MainActivity; in that case this tap sends no command to the device.
                if (checkConnect(context)) {
                    return
                }
                // With no current device the tap does nothing.
                DeviceManager.getCurrentDevice()?.let { currentDevice ->
                    if (currentDevice is HeadsetDevice) {
                        val noisemode = intent.getStringExtra("noisecancel")
                        noisemode?.let {
                            // The extra holds an enum constant name produced by mode.mode.name in
                            // updateDeivce, so valueOf maps it back to the same constant; any
                            // other string would make valueOf throw IllegalArgumentException.
                            currentDevice.setNoiseMode(HeadsetProtocolParser.NoiseModeEnum.valueOf(it))
                        }

                        // A missing extra becomes an empty string and skips the switch. A present
                        // value must match a WidgetFunction constant name exactly, because valueOf
                        // throws otherwise; updateDeivce sends WIDGET_GAME_MODE, WIDGET_CHECK_EAR
                        // and WIDGET_EQ.
                        val function = intent.getStringExtra("function") ?: ""
                        if (function.isNotEmpty()) {
                            when (HeadsetConfig.WidgetFunction.valueOf(function)) {
                                HeadsetConfig.WidgetFunction.WIDGET_GAME_MODE -> {
                                    currentDevice.switchGameMode()
                                }
                                HeadsetConfig.WidgetFunction.WIDGET_EQ -> {
                                    // The EQ button opens a screen instead of sending a command.
                                    // FLAG_ACTIVITY_NEW_TASK is required because a receiver's
                                    // context is not an activity. The detail screen gets the
                                    // device MAC and the function string exactly as spelled here.
                                    val equalizerIntent = Intent(context, DeviceDetailActivity::class.java)
                                    equalizerIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    equalizerIntent.putExtra("deviceMac", currentDevice.mac)
                                    equalizerIntent.putExtra("function", "equailzer")
                                    context?.startActivity(equalizerIntent)
                                }
                                HeadsetConfig.WidgetFunction.WIDGET_CHECK_EAR -> {
                                    currentDevice.switchCheckEar()
                                }
                                else -> {}
                            }
                        }
                    }
                    if (currentDevice is SoundDevice) {
                        // An absent or unrecognised playcontrol value matches no branch and does
                        // nothing.
                        when (intent.getStringExtra("playcontrol")) {
                            "pre" -> {
                                currentDevice.playPre()
                            }

                            "playpause" -> {
                                currentDevice.playPause()
                            }

                            "next" -> {
                                currentDevice.playNext()
                            }
                        }
                    }

                }

            } else if (intent.action == getDeviceActivityAction()) {
                // The same one-shot gate as for control taps. On the first tap MainActivity is
                // opened by checkConnect, and the requested page is not.
                if (checkConnect(context)) {
                    return
                }
                // page is main when it comes from the open-app panel and detail when it comes from
                // the device panel. With detail and no current device, nothing opens.
                when (intent.getStringExtra("page")) {
                    "main" -> {
                        val mainIntent = Intent(context, MainActivity::class.java)
                        mainIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context?.startActivity(mainIntent)
                    }

                    "detail" -> {
                        DeviceManager.getCurrentDevice()?.let { currentDevice ->
                            val deviceIntent = Intent(context, DeviceDetailActivity::class.java)
                            deviceIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            deviceIntent.putExtra("deviceMac", currentDevice.mac)
                            context?.startActivity(deviceIntent)
                        }
                    }
                }


            }


        }
    }

    /**
     * Both action getters are read when building PendingIntents in updateDeivce and when matching
     * in onReceive, so an override changes both sides together.
     */
    open fun getDeviceActivityAction(): String {
        return "com.obririx.earfun.DEVICE_ACTIVITY"
    }

    open fun getDeviceControlAction(): String {
        return "com.obririx.earfun.DEVICE_CONTROL"
    }

    /** Each widget size has its own layout holding the ids set here. */
    open fun getLayoutId() = R.layout.new_remote_notification

    /**
     * EarfunApplication.isInit works as a one-shot flag. While it is false, a call redraws all
     * widgets of this class, sets the flag, starts MainActivity and returns true. After that,
     * calls return false so the caller goes on. context must be non-null or the !! throws.
     */
    open fun checkConnect(context: Context?): Boolean {
        if (!EarfunApplication.isInit) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(
                ComponentName(context!!, javaClass)
            )
            appWidgetIds.forEach {
                updateDeivce(context, appWidgetManager, it)
            }
            EarfunApplication.isInit = true
            val intent = Intent(context, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            return true
        }
        return false
    }

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // A null id array redraws nothing. Each id gets a full rebuild through updateDeivce, and a
        // null context or manager throws at the !!.
        if (appWidgetIds != null) {
            appWidgetIds.forEach {
                updateDeivce(context!!, appWidgetManager!!, it)
            }

        }
    }

    /**
     * Builds a fresh RemoteViews on every call and pushes it with updateAppWidget at the end, so
     * each call replaces the widget's whole content. It starts from the no-device state and
     * switches to the device panel only when DeviceManager has a current device.
     */
    fun updateDeivce(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        var remoteViews = RemoteViews(context.packageName, getLayoutId())
        // Baseline: only the open-app panel is visible, and this is what stays on screen when
        // there is no current device.
        remoteViews.setViewVisibility(R.id.control_rlt, View.GONE)
        remoteViews.setViewVisibility(R.id.open_app_rlt, View.VISIBLE)

        val openAppIntent = Intent(context, this::class.java)
        openAppIntent.action = getDeviceActivityAction()
        openAppIntent.putExtra("page", "main")
        // PendingIntent identity ignores extras. Distinct request codes are therefore what keep
        // this button's broadcast apart from others that share the same action and component. For
        // that reason, every PendingIntent below uses its own offset.
        val openAppPendingIntent =
            PendingIntent.getBroadcast(
                context,
                10,
                openAppIntent, PendingIntent.FLAG_IMMUTABLE
            )
        remoteViews.setOnClickPendingIntent(R.id.open_app_rlt, openAppPendingIntent)

        val currentDevice = DeviceManager.getCurrentDevice()
        currentDevice?.let {
            val openDeviceIntent = Intent(context, this::class.java)
            openDeviceIntent.action = getDeviceActivityAction()
            openDeviceIntent.putExtra("page", "detail")
            val openDevicePendingIntent =
                PendingIntent.getBroadcast(
                    context, 11+it.hashCode(),
                    openDeviceIntent, PendingIntent.FLAG_IMMUTABLE
                )
            remoteViews.setOnClickPendingIntent(R.id.control_rlt, openDevicePendingIntent)

            remoteViews.setViewVisibility(R.id.open_app_rlt, View.GONE)
            remoteViews.setViewVisibility(R.id.control_rlt, View.VISIBLE)
            remoteViews.setTextViewText(R.id.name_tv, it.name)

            // All optional slots are hidden first, giving a known baseline whatever the layout's
            // own defaults are. The branches below reveal only what the device's config supports.
            remoteViews.setViewVisibility(R.id.noise_mode_root_rlt1, View.GONE)
            remoteViews.setViewVisibility(R.id.noise_mode_root_rlt2, View.GONE)
            remoteViews.setViewVisibility(R.id.noise_mode_root_rlt3, View.GONE)
            remoteViews.setViewVisibility(R.id.noise_mode_root_rlt4, View.GONE)
            remoteViews.setViewVisibility(R.id.noise_mode_root_rlt5, View.GONE)
            remoteViews.setViewVisibility(R.id.game_root_rlt, View.GONE)
            remoteViews.setViewVisibility(R.id.ear_root_rlt, View.GONE)
            remoteViews.setViewVisibility(R.id.eq_root_rlt, View.GONE)
            if (it is HeadsetDevice) {
                // The size is read from the localised resources as a pixel value, which is why it
                // is later applied with COMPLEX_UNIT_PX.
                val itemWeight = context.run { LocalManageUtil.setLocal(this) }.resources.getDimension(R.dimen.weight_icon_text)
                // hasShowMode counts the visible slots in the row. It starts at the number of
                // noise modes and rises as ear check, game mode and EQ are shown, and each of
                // those three is shown only while the count is below 5.
                var hasShowMode = 0
                // Noise modes are drawn only when detailFunction is non-null and contains
                // NOISE_CANCEL. Otherwise all five noise slots stay hidden and the count stays 0.
                if (it.headsetConfig.detailFunction!=null&&it.headsetConfig.detailFunction!!.contains(
                        HeadsetConfig.DetailFunction.NOISE_CANCEL)) {
                    val model = it.headsetConfig.widgetNoiseCancelMode
                    hasShowMode = model.size
                    // Each index picks one set of view ids. Indexes 1 to 4 select slots 2 to 5,
                    // while index 0 and any index above 4 both map to slot 1.
                    model.forEachIndexed { index, mode ->
                        val textViewId = when (index) {
                            1 -> R.id.noise_mode_root_rlt2
                            2 -> R.id.noise_mode_root_rlt3
                            3 -> R.id.noise_mode_root_rlt4
                            4 -> R.id.noise_mode_root_rlt5
                            else -> R.id.noise_mode_root_rlt1
                        }
                        val iconId = when (index) {
                            1 -> R.id.noise_mode_iv2
                            2 -> R.id.noise_mode_iv3
                            3 -> R.id.noise_mode_iv4
                            4 -> R.id.noise_mode_iv5
                            else -> R.id.noise_mode_iv1
                        }
                        val noiseViewId = when (index) {
                            1 -> R.id.noise_mode_select_view2
                            2 -> R.id.noise_mode_select_view3
                            3 -> R.id.noise_mode_select_view4
                            4 -> R.id.noise_mode_select_view5
                            else -> R.id.noise_mode_select_view1
                        }
                        val textId = when (index) {
                            1 -> R.id.noise_mode_tv2
                            2 -> R.id.noise_mode_tv3
                            3 -> R.id.noise_mode_tv4
                            4 -> R.id.noise_mode_tv5
                            else -> R.id.noise_mode_tv1
                        }
                        // A mode is highlighted when it equals the device's noiseModeValue. The
                        // highlighted mode shows its select view, its highLightIcon and the
                        // text_black color. The others use the plain icon and a color chosen by
                        // night mode.
                        val curNoise = mode.mode == it.noiseModeValue
                        remoteViews.setViewVisibility(textViewId, View.VISIBLE)
                        remoteViews.setTextViewText(
                            textId,
                            LocalManageUtil.setLocal(context).getString(mode.modeText)
                        )
                        remoteViews.setTextColor(
                            textId,
                            if (curNoise) Color.parseColor("#000000") else context.resources.getColor(
                                R.color.text_grey
                            )
                        )
                        remoteViews.setViewVisibility(noiseViewId, if (curNoise) View.VISIBLE else View.GONE)
                        remoteViews.setImageViewResource(
                            iconId,
                            if (curNoise) mode.highLightIcon else mode.icon
                        )
                        remoteViews.setTextColor(
                            textId,
                            if (curNoise) context.resources.getColor(R.color.text_black) else context.resources.getColor(
                                if (DeviceTools.isNightModeEnabled(context)) R.color.text_white else R.color.text_black
                            )
                        )

                        // The tap broadcasts the mode's enum name under noisecancel, which
                        // onReceive turns back into a NoiseModeEnum. The request code 12 + index
                        // keeps the five buttons apart; index 2, for example, gives 14 plus the
                        // hashCode.
                        val intent = Intent(context, this.javaClass)
                        intent.action = getDeviceControlAction()
                        intent.putExtra("noisecancel", mode.mode.name)
                        val pendingIntent: PendingIntent? =
                            PendingIntent.getBroadcast(
                                context,
                                12+index + it.hashCode(),
                                intent,
                                PendingIntent.FLAG_IMMUTABLE
                            )

                        remoteViews.setOnClickPendingIntent(textViewId, pendingIntent)
                        remoteViews.setTextViewTextSize(textId, TypedValue.COMPLEX_UNIT_PX,itemWeight)
                    }
                }
              // Game and ear start unselected, with plain icons and grey labels. The branches
              // below mark them selected only when the device reports the value 1.
              remoteViews.setViewVisibility(R.id.game_select_view, View.GONE)
                remoteViews.setViewVisibility(R.id.ear_select_view, View.GONE)
                remoteViews.setImageViewResource(R.id.game_iv, R.mipmap.wieght_game)
                remoteViews.setImageViewResource(R.id.ear_iv, R.mipmap.weight_ear)
                remoteViews.setTextViewText(R.id.function_tv6, LocalManageUtil.setLocal(context).getString(R.string.mode_game))
                remoteViews.setTextViewText(R.id.function_tv7, LocalManageUtil.setLocal(context).getString(R.string.inr_mode))
                remoteViews.setTextViewText(R.id.function_tv8, LocalManageUtil.setLocal(context).getString(R.string.eq))
                remoteViews.setTextColor(R.id.function_tv6, context.resources.getColor(R.color.text_grey))
                remoteViews.setTextColor(R.id.function_tv7, context.resources.getColor(R.color.text_grey))

                remoteViews.setTextViewTextSize(R.id.function_tv6, TypedValue.COMPLEX_UNIT_PX,itemWeight)
                remoteViews.setTextViewTextSize(R.id.function_tv7, TypedValue.COMPLEX_UNIT_PX,itemWeight)
                remoteViews.setTextViewTextSize(R.id.function_tv8, TypedValue.COMPLEX_UNIT_PX,itemWeight)

                remoteViews.setTextColor(R.id.function_tv8, Color.parseColor("#000000"))
                // A headset shows the noise and function row and hides the playback controls; the
                // SoundDevice branch does the opposite.
                remoteViews.setViewVisibility(R.id.noise_llt, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.sound_control_llt, View.GONE)
                remoteViews.setViewVisibility(R.id.ear_padding_rlt, View.GONE)
                remoteViews.setViewVisibility(R.id.game_padding_rlt, View.GONE)
                // The ear-check slot and its padding appear when there is room and the config
                // contains CHECK_EAR. A checkEarValue of 1 marks it selected with the highlight
                // icon and the fixed text color.
                if (hasShowMode<5&&it.headsetConfig.isContainDetailFunction(HeadsetConfig.DetailFunction.CHECK_EAR)){
                    remoteViews.setViewVisibility(R.id.ear_padding_rlt, View.VISIBLE)
                    remoteViews.setViewVisibility(R.id.ear_root_rlt, View.VISIBLE)
                    remoteViews.setTextColor(
                        R.id.function_tv7,
                        context.resources.getColor(
                            if (DeviceTools.isNightModeEnabled(context)) R.color.text_white else R.color.text_black
                        )
                    )
                    if (it.checkEarValue==1){
                        remoteViews.setViewVisibility(R.id.ear_select_view,View.VISIBLE)
                        remoteViews.setImageViewResource(R.id.ear_iv,R.mipmap.weight_ear_h)
                        remoteViews.setTextColor(R.id.function_tv7,Color.parseColor("#000000"))
                    }
                    hasShowMode++
                }
                // Same pattern for game mode, but this tests detailFunction directly with a null
                // guard instead of isContainDetailFunction. A gameModeValue of 1 marks it
                // selected.
                if (hasShowMode<5&&it.headsetConfig.detailFunction!=null&&it.headsetConfig.detailFunction!!.contains(
                        HeadsetConfig.DetailFunction.GAME_MODE)){
                    remoteViews.setViewVisibility(R.id.game_padding_rlt, View.VISIBLE)
                    remoteViews.setViewVisibility(R.id.game_root_rlt, View.VISIBLE)
                    remoteViews.setTextColor(
                        R.id.function_tv6,
                        context.resources.getColor(
                            if (DeviceTools.isNightModeEnabled(context)) R.color.text_white else R.color.text_black
                        )
                    )
                    if (it.gameModeValue==1){
                        remoteViews.setViewVisibility(R.id.game_select_view,View.VISIBLE)
                        remoteViews.setImageViewResource(R.id.game_iv,R.mipmap.weight_game_h)
                        remoteViews.setTextColor(R.id.function_tv6,Color.parseColor("#000000"))
                    }
                    hasShowMode++

                }

                // EQ has no selected state, and the bound <= 4 is the same as < 5. Example: with
                // three noise modes, ear check and game mode, the count reaches 5, so EQ is not
                // shown.
                if (hasShowMode<=4&&it.headsetConfig.isContainDetailFunction(HeadsetConfig.DetailFunction.EQ)) {
                    remoteViews.setViewVisibility(R.id.eq_root_rlt, View.VISIBLE)
                    hasShowMode++
                }
                // Padding views stay only when at most three slots are visible. With no noise
                // cancel plus ear, game and EQ, the count is 3 and the paddings stay. With two
                // noise modes plus the same three, the count is 5 and they are hidden.
                if(hasShowMode>3){
                    remoteViews.setViewVisibility(R.id.ear_padding_rlt, View.GONE)
                    remoteViews.setViewVisibility(R.id.game_padding_rlt, View.GONE)
                }

                // Click handlers for game, ear and EQ are attached whether or not those slots are
                // visible, and a GONE view cannot be tapped. The function strings must equal
                // WidgetFunction constant names for onReceive's valueOf.
                var gameModeIntent = Intent(context, this.javaClass)
                gameModeIntent.action = getDeviceControlAction()
                gameModeIntent.putExtra("function", "WIDGET_GAME_MODE")
                var gameModePendingIntent: PendingIntent? =
                    PendingIntent.getBroadcast(
                        context,
                        20+ it.hashCode(),
                        gameModeIntent,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                remoteViews.setOnClickPendingIntent(R.id.game_root_rlt, gameModePendingIntent)

                gameModeIntent = Intent(context, this.javaClass)
                gameModeIntent.action = getDeviceControlAction()
                gameModeIntent.putExtra("function", "WIDGET_CHECK_EAR")
                gameModePendingIntent =
                    PendingIntent.getBroadcast(
                        context,
                        21+ it.hashCode(),
                        gameModeIntent,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                remoteViews.setOnClickPendingIntent(R.id.ear_root_rlt, gameModePendingIntent)

                gameModeIntent = Intent(context, this.javaClass)
                gameModeIntent.action = getDeviceControlAction()
                gameModeIntent.putExtra("function", "WIDGET_EQ")
                gameModePendingIntent =
                    PendingIntent.getBroadcast(
                        context,
                        22+ it.hashCode(),
                        gameModeIntent,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                remoteViews.setOnClickPendingIntent(R.id.eq_root_rlt, gameModePendingIntent)
            }
            if (it is SoundDevice) {
                remoteViews.setViewVisibility(R.id.noise_llt, View.GONE)
                remoteViews.setViewVisibility(R.id.sound_control_llt, View.VISIBLE)
                // A playStateValue of 1 shows the pause icon; any other value shows the play icon.
                remoteViews.setImageViewResource(
                    R.id.pause_tv,
                    if (it.playStateValue == 1) R.mipmap.sound_pause else R.mipmap.sound_play
                )
                // The three playback buttons send pre, playpause and next under playcontrol,
                // matching the strings onReceive switches on, with request codes 23 to 25 plus the
                // hashCode.
                var soundIntent = Intent(context, this.javaClass)
                soundIntent.action = getDeviceControlAction()
                soundIntent.putExtra("playcontrol", "pre")
                var soundModPendingIntent =
                    PendingIntent.getBroadcast(
                        context,
                        23+ it.hashCode(),
                        soundIntent,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                remoteViews.setOnClickPendingIntent(R.id.pre_tv, soundModPendingIntent)

                soundIntent = Intent(context, this.javaClass)
                soundIntent.action = getDeviceControlAction()
                soundIntent.putExtra("playcontrol", "playpause")
                soundModPendingIntent =
                    PendingIntent.getBroadcast(
                        context,
                        24+ it.hashCode(),
                        soundIntent,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                remoteViews.setOnClickPendingIntent(R.id.pause_tv, soundModPendingIntent)

                soundIntent = Intent(context, this.javaClass)
                soundIntent.action = getDeviceControlAction()
                soundIntent.putExtra("playcontrol", "next")
                soundModPendingIntent =
                    PendingIntent.getBroadcast(
                        context,
                        25+ it.hashCode(),
                        soundIntent,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                remoteViews.setOnClickPendingIntent(R.id.next_tv, soundModPendingIntent)
            }
            // Battery views are set only when a device exists; with no device, setBattyView is not
            // called.
            setBattyView(it, remoteViews)
        }

        // Hook for subclasses, called after the base content is set and before it is pushed, with
        // a null device when none is current; the base version does nothing.
        updateWidget(context,remoteViews,currentDevice)
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    open fun updateWidget(context: Context,remoteViews: RemoteViews,baseDevice: BaseDevice?){
    }

    /**
     * Hides all four battery groups, then shows the ones that fit the device. An EAR_PHONE headset
     * shows left, right and box readings as listed in batteryFunction. Any other headset type and
     * every SoundDevice use the single sound battery group. deviceType must be non-null or the !!
     * throws.
     */
    fun setBattyView(baseDevice: BaseDevice, remoteViews: RemoteViews) {
        remoteViews.setViewVisibility(R.id.left_battery_rlt, View.GONE)
        remoteViews.setViewVisibility(R.id.right_battery_rlt, View.GONE)
        remoteViews.setViewVisibility(R.id.box_battery_rlt, View.GONE)
        remoteViews.setViewVisibility(R.id.sound_battery_rlt, View.GONE)
        if (baseDevice is HeadsetDevice) {
            if (baseDevice.deviceType!!.type == DeviceType.Type.EAR_PHONE) {
                // Text is set for all three readings even when batteryFunction hides some of their
                // groups below.
                remoteViews.setTextViewText(R.id.left_battery_tv,getBatteryValue(baseDevice.leftBatteryValue))
                remoteViews.setTextViewText(R.id.right_battery_tv, getBatteryValue(baseDevice.rightBatteryValue))
                remoteViews.setTextViewText(R.id.box_battery_tv, getBatteryValue(baseDevice.boxBatteryValue))
                // A null batteryFunction hides all three groups.
                remoteViews.setViewVisibility(
                    R.id.left_battery_rlt,
                    if (baseDevice.headsetConfig.batteryFunction != null && baseDevice.headsetConfig.batteryFunction!!.contains(
                            HeadsetConfig.BatteryFunction.LEFT
                        )
                    ) View.VISIBLE else View.GONE
                )
                remoteViews.setViewVisibility(
                    R.id.right_battery_rlt,
                    if (baseDevice.headsetConfig.batteryFunction != null && baseDevice.headsetConfig.batteryFunction!!.contains(
                            HeadsetConfig.BatteryFunction.RIGHT
                        )
                    ) View.VISIBLE else View.GONE
                )
                remoteViews.setViewVisibility(
                    R.id.box_battery_rlt,
                    if (baseDevice.headsetConfig.batteryFunction != null && baseDevice.headsetConfig.batteryFunction!!.contains(
                            HeadsetConfig.BatteryFunction.BOX
                        )
                    ) View.VISIBLE else View.GONE
                )
            } else {
                remoteViews.setViewVisibility(R.id.sound_battery_rlt, View.VISIBLE)

                remoteViews.setViewVisibility(R.id.sound_level_view1, View.GONE)
                remoteViews.setViewVisibility(R.id.sound_level_view2, View.GONE)
                remoteViews.setViewVisibility(R.id.sound_level_view3, View.GONE)
                remoteViews.setViewVisibility(R.id.sound_level_view4, View.GONE)
                remoteViews.setViewVisibility(R.id.sound_level_view5, View.GONE)
                // On Android 12 and later, a single bar is resized to value / 100 * 20 dp, so 50
                // gives 10 dp and 100 gives 20 dp, and values from 1 to 10 use the red background.
                // setViewLayoutWidth exists only from that API level, hence the other path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    remoteViews.setViewVisibility(R.id.sound_level_view1, View.VISIBLE)

                    remoteViews.setViewLayoutWidth(
                        R.id.sound_level_view1,
                        (baseDevice as HeadsetDevice).headmountedBatteryValue / 100f * 20,
                        TypedValue.COMPLEX_UNIT_DIP
                    )
                    remoteViews.setImageViewResource(
                        R.id.sound_level_view1,
                        if (baseDevice.headmountedBatteryValue in 1..10) R.drawable.battery_red_bg else R.drawable.battery_green_bg
                    )
                } else {
                    // Older versions show one of five fixed views by range: 1 to 10 shows view5,
                    // 11 to 30 view4, 31 to 60 view3 and 61 to 90 view2. Anything else, including
                    // 0 and values above 90, shows view1, and 45, for example, shows view3.
                    if ((baseDevice as HeadsetDevice).headmountedBatteryValue in 1..10) {
                        remoteViews.setViewVisibility(R.id.sound_level_view5, View.VISIBLE)
                    } else if ((baseDevice as HeadsetDevice).headmountedBatteryValue in 11..30) {
                        remoteViews.setViewVisibility(R.id.sound_level_view4, View.VISIBLE)
                    } else if ((baseDevice as HeadsetDevice).headmountedBatteryValue in 31..60) {
                        remoteViews.setViewVisibility(R.id.sound_level_view3, View.VISIBLE)
                    } else if ((baseDevice as HeadsetDevice).headmountedBatteryValue in 61..90) {
                        remoteViews.setViewVisibility(R.id.sound_level_view2, View.VISIBLE)
                    } else {
                        remoteViews.setViewVisibility(R.id.sound_level_view1, View.VISIBLE)
                    }
                }
                remoteViews.setTextViewText(R.id.sound_battery_tv,getBatteryValue(baseDevice.headmountedBatteryValue))
            }
        }
        // Same bar logic as for non-earphone headsets, using batteryValue instead of
        // headmountedBatteryValue.
        if (baseDevice is SoundDevice) {
            remoteViews.setViewVisibility(R.id.sound_battery_rlt, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.sound_level_view1, View.GONE)
            remoteViews.setViewVisibility(R.id.sound_level_view2, View.GONE)
            remoteViews.setViewVisibility(R.id.sound_level_view3, View.GONE)
            remoteViews.setViewVisibility(R.id.sound_level_view4, View.GONE)
            remoteViews.setViewVisibility(R.id.sound_level_view5, View.GONE)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                remoteViews.setViewVisibility(R.id.sound_level_view1, View.VISIBLE)

                remoteViews.setViewLayoutWidth(
                    R.id.sound_level_view1,
                    (baseDevice as SoundDevice).batteryValue / 100f * 20,
                    TypedValue.COMPLEX_UNIT_DIP
                )
                remoteViews.setImageViewResource(
                    R.id.sound_level_view1,
                    if ((baseDevice as SoundDevice).batteryValue in 1..10) R.drawable.battery_red_bg else R.drawable.battery_green_bg
                )
            } else {
                if ((baseDevice as SoundDevice).batteryValue in 1..10) {
                    remoteViews.setViewVisibility(R.id.sound_level_view5, View.VISIBLE)
                } else if ((baseDevice as SoundDevice).batteryValue in 11..30) {
                    remoteViews.setViewVisibility(R.id.sound_level_view4, View.VISIBLE)
                } else if ((baseDevice as SoundDevice).batteryValue in 31..60) {
                    remoteViews.setViewVisibility(R.id.sound_level_view3, View.VISIBLE)
                } else if ((baseDevice as SoundDevice).batteryValue in 61..90) {
                    remoteViews.setViewVisibility(R.id.sound_level_view2, View.VISIBLE)
                } else {
                    remoteViews.setViewVisibility(R.id.sound_level_view1, View.VISIBLE)
                }
            }
            remoteViews.setTextViewText(R.id.sound_battery_tv, getBatteryValue((baseDevice as SoundDevice).batteryValue))
            // The charge icon is shown for any non-zero changeValue and hidden for 0.
            remoteViews.setViewVisibility(R.id.charge_iv,if ((baseDevice as SoundDevice).changeValue!=0){View.VISIBLE}else View.GONE)
        }
    }

    /**
     * Shows a percentage only for values from 1 to 100; null, 0, negatives and values above 100
     * become the dash placeholder. So 85 gives 85% and 0 gives the placeholder.
     */
    fun getBatteryValue(value: Int?): String {
        return if (value in (1..100)) "${value}%" else "- -"
    }

    fun getRequestCode() = Random.nextInt(10000)
}
