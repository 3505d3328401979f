/*
 * Keeps a foreground service alive whose custom notification mirrors the device DeviceManager
 * reports as current, with controls for headsets and sound devices. On its first start,
 * onStartCommand creates the channel, starts the foreground notification with empty layouts and
 * then observes DeviceManager.deviceListFlow, so every change re-renders through updateDeivce.
 * updateDeivce builds fresh RemoteViews, fills the battery areas through setBattyView and reposts
 * notification id 1. Buttons in those views carry PendingIntents back to this service with the
 * control action and string extras, which onStartCommand turns into device commands or activity
 * launches. The id 1 is shared by startForeground, notify and cancel, so every update replaces the
 * same notification.
 */
package com.obririx.earfun.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import androidx.lifecycle.LifecycleService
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

/**
 * Extending LifecycleService lets the service pass itself as the lifecycle owner to observe in
 * onStartCommand.
 */
class NotificationService : LifecycleService() {

    /**
     * The channel is created under this ID and both notification builders post to it, so all three
     * must use the same value.
     */
    private val CHANNEL_ID = "ForegroundServiceChannel"
    var coloredIcon: Bitmap? = null
    /**
     * Set after the first onStartCommand so that the channel, the foreground start and the
     * observer are set up once per service instance, even though every notification button
     * restarts this service with a new command.
     */
    var isCreate:Boolean=false

    override fun onCreate() {
        super.onCreate()
    }

    /**
     * Wraps the base context with LocalManageUtil.setLocal, so the service's own resources resolve
     * through the context that call returns.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocalManageUtil.setLocal(newBase))
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // Runs only on the first command; later commands, such as button presses, skip straight to
        // the intent handling below.
        if(!isCreate) {
            val filter = IntentFilter().apply {
                this.addAction(getDeviceControlAction())
                this.addAction(getDeviceActivityAction())
            }

            // The channel has to exist before startForeground posts to it, so this call comes
            // first.
            createNotificationChannel()
            // These layouts are posted unfilled; the observer below replaces them with device
            // content through updateDeivce.
            val remoteViews = RemoteViews(packageName, R.layout.remote_notification)
            val remoteSmallViews = RemoteViews(packageName, R.layout.remote_small_notification)
            val notification: Notification =
                Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.notify_icon)  //消息提醒的时候显示在状态栏上的图标
                    .setStyle(Notification.DecoratedCustomViewStyle()) //具备原有样式的视图
                    .setCustomContentView(remoteSmallViews) //折叠时的视图
                    .setCustomBigContentView(remoteViews)   //展开后的视图
                    .setSound(null).build()


            // From Q onward the foreground start declares the connected-device service type; both
            // branches register the same observer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(
                    1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
                )
                // With the service as lifecycle owner, every emission re-renders the whole
                // notification for whatever DeviceManager.getCurrentDevice returns at that moment,
                // not for the emitted list itself.
                DeviceManager.deviceListFlow.observe(this) {

                    // Inside the lambda, this is the service, so it is passed as the context.
                    updateDeivce(this)

                }
            } else {
                startForeground(1, notification)
                DeviceManager.deviceListFlow.observe(this) {
                    updateDeivce(this)
                }
            }

        }
        isCreate=true
        // A sticky restart can deliver a null intent; then only the one-time setup above runs.
        if (intent != null) {
            Log.e("action", intent?.action.toString())
            if (intent.action == getDeviceControlAction()) {
                // Returning 1 has the value of START_STICKY, so a missing current device ends the
                // command the same way as the normal path.
                val device = DeviceManager.getCurrentDevice() ?: return 1

                if (device is HeadsetDevice) {
                    // The extra holds a NoiseModeEnum name, written by updateDeivce from
                    // mode.name; valueOf throws for any string that is not such a name.
                    val noise = intent.getStringExtra("noisecancel")
                    if (noise != null) {
                        Log.e("noise", noise.toString())
                        device.setNoiseMode(HeadsetProtocolParser.NoiseModeEnum.valueOf(noise))
                    }
                    // A missing extra becomes an empty string, so a noise-only tap skips the
                    // function switch.
                    var function = intent.getStringExtra("function") ?: ""
                    if (function.isNotEmpty()) {
                        when (HeadsetConfig.WidgetFunction.valueOf(function)) {
                            HeadsetConfig.WidgetFunction.WIDGET_EQ -> {
                                // Opens the detail screen for this device's mac;
                                // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from a
                                // service context, not an activity.
                                val intent = Intent(this, DeviceDetailActivity::class.java)
                                intent.setFlags(FLAG_ACTIVITY_NEW_TASK)
                                intent.putExtra("deviceMac", device.mac)
                                intent.putExtra("function", "equailzer")
                                startActivity(intent)


                            }

                            HeadsetConfig.WidgetFunction.WIDGET_CHECK_EAR -> {
                                // Toggles the setting on the device; the notification is redrawn
                                // only when the observer fires again.
                                device.switchCheckEar()

                            }

                            HeadsetConfig.WidgetFunction.WIDGET_GAME_MODE -> {

                                device.switchGameMode()

                            }

                            else -> {}
                        }
                    }


                }

                // Only the three strings the notification writes are handled; a null or any other
                // value does nothing.
                if (device is SoundDevice) {
                    val control = intent.getStringExtra("playcontrol")
                    when (control) {
                        "playpause" -> {
                            device.playPause()
                        }

                        "pre" -> {
                            device.playPre()
                        }

                        "next" -> {
                            device.playNext()
                        }
                    }
                }
            } else if (intent.action == getDeviceActivityAction()) {
                // The page extra chooses between the main screen and the detail screen of the
                // current device; any other value launches nothing.
                val page = intent.getStringExtra("page")
                if (page == "main") {
                    val intent = Intent(this, MainActivity::class.java)
                    intent.setFlags(FLAG_ACTIVITY_NEW_TASK)

                    startActivity(intent)
                }
                if (page == "detail") {
                    // Without a current device there is no mac to pass, so the command ends there.
                    val device = DeviceManager.getCurrentDevice() ?: return 1
                    val intent = Intent(this, DeviceDetailActivity::class.java)
                    intent.setFlags(FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("deviceMac", device.mac)

                    startActivity(intent)
                }
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed, in which case
        // the intent can arrive null as handled above.
        return START_STICKY
    }

    /**
     * This action marks the control PendingIntents that updateDeivce builds and is what
     * onStartCommand compares against, so both sides stay in step through this method.
     */
    fun getDeviceControlAction():String{
        return "com.obririx.earfun.DEVICE_CONTROL"
    }
    /**
     * onStartCommand compares this action to route page-opening requests.
     */
    fun getDeviceActivityAction():String{
        return "com.obririx.earfun.DEVICE_ACTIVITY"
    }

    /**
     * Returns null, so the service cannot be bound and is only driven through start commands.
     */
    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return null
    }

    /**
     * Channels exist only from O onward; the channel sound is cleared so that the repeated updates
     * post silently.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val serviceChannel = NotificationChannel(
                CHANNEL_ID,
                "Foreground Service Channel",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            val manager = getSystemService(NotificationManager::class.java)

            serviceChannel.setSound(null, null);
            manager?.createNotificationChannel(serviceChannel)
        }
    }

    /**
     * Every call starts from freshly inflated layouts rather than from the posted ones, so each
     * section's visibility, text and click target must be set explicitly here or it shows the
     * layout default.
     */
    public fun updateDeivce(context: Context) {
        val remoteViews = RemoteViews(context.packageName, R.layout.remote_notification)
        val remoteSmallViews = RemoteViews(context.packageName, R.layout.remote_small_notification)

        remoteViews.setViewVisibility(R.id.control_rlt, View.GONE)
        // With no current device the method returns before notifying, so the posted notification
        // keeps its last content.
        val device = DeviceManager.getCurrentDevice() ?: return

        remoteViews.setViewVisibility(R.id.control_rlt, View.VISIBLE)
        remoteViews.setTextViewText(R.id.name_tv, device.name)
        remoteSmallViews.setTextViewText(R.id.name_tv, device.name)

        // All optional slots start hidden; the headset branch below reveals only the ones its
        // config lists.
        remoteViews.setViewVisibility(R.id.noise_mode_root_rlt1, View.GONE)
        remoteViews.setViewVisibility(R.id.noise_mode_root_rlt2, View.GONE)
        remoteViews.setViewVisibility(R.id.noise_mode_root_rlt3, View.GONE)
        remoteViews.setViewVisibility(R.id.noise_mode_root_rlt4, View.GONE)
        remoteViews.setViewVisibility(R.id.noise_mode_root_rlt5, View.GONE)
        remoteViews.setViewVisibility(R.id.game_root_rlt, View.GONE)
        remoteViews.setViewVisibility(R.id.ear_root_rlt, View.GONE)
        remoteViews.setViewVisibility(R.id.eq_root_rlt, View.GONE)
        if (device is HeadsetDevice) {
            // getDimension returns pixels, which is why each setTextViewTextSize call below passes
            // COMPLEX_UNIT_PX.
            val textSize =
                LocalManageUtil.setLocal(context).resources.getDimension(R.dimen.weight_icon_text)
            // Counts the slots used in the control row: noise modes first, then check-ear, game
            // and EQ, each added only while the count stays below 5.
            var position = 0
            if (device.headsetConfig.detailFunction?.contains(HeadsetConfig.DetailFunction.NOISE_CANCEL) == true) {
                // widgetNoiseCancelMode must be non-null whenever NOISE_CANCEL is listed, since
                // its size is read with !!; for example, three modes start the count at 3.
                position += device.headsetConfig?.widgetNoiseCancelMode?.size!!
                device.headsetConfig?.widgetNoiseCancelMode?.forEachIndexed { index, widgetNoiseCancelBean ->

                    val rltViewId = when (index) {
                        1 -> R.id.noise_mode_root_rlt2
                        2 -> R.id.noise_mode_root_rlt3
                        3 -> R.id.noise_mode_root_rlt4
                        4 -> R.id.noise_mode_root_rlt5
                        else -> R.id.noise_mode_root_rlt1
                    }
                    val imageViewId = when (index) {
                        1 -> R.id.noise_mode_iv2
                        2 -> R.id.noise_mode_iv3
                        3 -> R.id.noise_mode_iv4
                        4 -> R.id.noise_mode_iv5
                        else -> R.id.noise_mode_iv1
                    }

                    val selectViewId = when (index) {
                        1 -> R.id.noise_mode_select_view2
                        2 -> R.id.noise_mode_select_view3
                        3 -> R.id.noise_mode_select_view4
                        4 -> R.id.noise_mode_select_view5
                        else -> R.id.noise_mode_select_view1
                    }

                    val textViewId = when (index) {
                        1 -> R.id.noise_mode_tv2
                        2 -> R.id.noise_mode_tv3
                        3 -> R.id.noise_mode_tv4
                        4 -> R.id.noise_mode_tv5
                        else -> R.id.noise_mode_tv1
                    }

                    // A mode counts as selected when its mode equals the device's current
                    // noiseModeValue; only that one shows the marker view and the highlighted
                    // icon.
                    var visibility = View.GONE
                    var isSelected = false
                    if (widgetNoiseCancelBean.mode == device!!.noiseModeValue) {
                        visibility = View.VISIBLE
                        isSelected = true
                    }

                    // Each listed mode gets a visible slot, while unused slots stay hidden from
                    // the reset above.
                    remoteViews.setViewVisibility(rltViewId, View.VISIBLE)
                    remoteViews.setTextViewText(
                        textViewId,
                        LocalManageUtil.setLocal(context).getString(widgetNoiseCancelBean.modeText)
                    )
                    // RemoteViews applies its actions in order, so the later setTextColor on the
                    // same label decides the colour that is shown.
                    remoteViews.setTextColor(
                        textViewId,
                        if (isSelected) Color.parseColor("#000000") else context.resources.getColor(
                            R.color.text_grey
                        )
                    )
                    remoteViews.setViewVisibility(selectViewId, visibility)
                    remoteViews.setImageViewResource(
                        imageViewId,
                        if (isSelected) widgetNoiseCancelBean.highLightIcon else widgetNoiseCancelBean.icon
                    )
                    // Black when the mode is selected or night mode is off, white otherwise; for
                    // example, an unselected label in night mode turns white.
                    remoteViews.setTextColor(
                        textViewId, context.resources.getColor(
                            if (isSelected || !DeviceTools.isNightModeEnabled(context)) R.color.text_black else R.color.text_white
                        )
                    )
                    // Tapping a mode restarts this service with the control action and the mode's
                    // name, which onStartCommand passes to setNoiseMode.
                    val intent = Intent(context, this::class.java)
                    intent.setAction(getDeviceControlAction())
                    intent.putExtra("noisecancel", widgetNoiseCancelBean.mode.name)
                    // Extras don't make PendingIntents distinct, so each mode gets its own request
                    // code, device.hashCode() plus 12 plus the index; five modes use offsets 12 to
                    // 16, which stays below the 20 used by the game button.
                    val pendingIntent = PendingIntent.getService(
                        context,
                        device.hashCode() + 12 + index,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                    remoteViews.setOnClickPendingIntent(rltViewId, pendingIntent)
                    remoteViews.setTextViewTextSize(textViewId, TypedValue.COMPLEX_UNIT_PX, textSize)
                }

            }
            //游戏
            remoteViews.setViewVisibility(R.id.game_select_view, View.GONE)
            // Defaults for the check-ear and game buttons: unselected marker and plain icon,
            // replaced below when the device reports the setting on.
            remoteViews.setViewVisibility(R.id.ear_select_view, View.GONE)
            remoteViews.setImageViewResource(R.id.game_iv, R.mipmap.wieght_game)
            remoteViews.setImageViewResource(R.id.ear_iv, R.mipmap.weight_ear)
            // Labels for the game, check-ear and EQ buttons are resolved through the wrapped
            // context, the same way as the noise mode labels.
            remoteViews.setTextViewText(
                R.id.function_tv6,
                LocalManageUtil.setLocal(context).getString(R.string.mode_game)
            )
            remoteViews.setTextViewText(
                R.id.function_tv7,
                LocalManageUtil.setLocal(context).getString(R.string.inr_mode)
            )
            remoteViews.setTextViewText(
                R.id.function_tv8,
                LocalManageUtil.setLocal(context).getString(R.string.eq)
            )
            remoteViews.setTextColor(R.id.function_tv6, context.resources.getColor(R.color.text_grey))
            remoteViews.setTextColor(R.id.function_tv7, context.resources.getColor(R.color.text_grey))
            remoteViews.setTextViewTextSize(R.id.function_tv6, TypedValue.COMPLEX_UNIT_PX, textSize)
            remoteViews.setTextViewTextSize(R.id.function_tv7, TypedValue.COMPLEX_UNIT_PX, textSize)
            remoteViews.setTextViewTextSize(R.id.function_tv8, TypedValue.COMPLEX_UNIT_PX, textSize)
            remoteViews.setTextColor(R.id.function_tv8, Color.parseColor("#000000"))


            // Headsets show the noise and function row and hide the playback controls; both
            // padding views start hidden and are shown only with their buttons.
            remoteViews.setViewVisibility(R.id.noise_llt, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.sound_control_llt, View.GONE)
            remoteViews.setViewVisibility(R.id.ear_padding_rlt, View.GONE)
            remoteViews.setViewVisibility(R.id.game_padding_rlt, View.GONE)
            // Check-ear takes a slot only while fewer than 5 are used; for example, with 3 noise
            // modes it becomes slot 4.
            if (position < 5 && device.headsetConfig.isContainDetailFunction(HeadsetConfig.DetailFunction.CHECK_EAR)) {
                remoteViews.setViewVisibility(R.id.ear_padding_rlt, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.ear_root_rlt, View.VISIBLE)

                remoteViews.setTextColor(
                    R.id.function_tv7,
                    context.resources.getColor(
                        if (DeviceTools.isNightModeEnabled(context)) R.color.text_white else R.color.text_black
                    )
                )
                // A checkEarValue of 1 is drawn as on: marker shown, highlighted icon and black
                // label.
                if (device.checkEarValue == 1) {
                    remoteViews.setViewVisibility(R.id.ear_select_view, View.VISIBLE)
                    remoteViews.setImageViewResource(R.id.ear_iv, R.mipmap.weight_ear_h)

                    remoteViews.setTextColor(R.id.function_tv7, Color.parseColor("#000000"))
                }
                position++
            }
            // Game mode follows the same rule; after 3 noise modes and check-ear the count is 4,
            // so game fits and the count becomes 5.
            if (position < 5 && device.headsetConfig?.detailFunction?.contains(HeadsetConfig.DetailFunction.GAME_MODE) == true) {
                remoteViews.setViewVisibility(R.id.game_padding_rlt, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.game_root_rlt, View.VISIBLE)
                remoteViews.setTextColor(
                    R.id.function_tv6,
                    context.resources.getColor(
                        if (DeviceTools.isNightModeEnabled(context)) R.color.text_white else R.color.text_black
                    )
                )
                if (device.gameModeValue == 1) {
                    remoteViews.setViewVisibility(R.id.game_select_view, View.VISIBLE)
                    remoteViews.setImageViewResource(R.id.game_iv, R.mipmap.weight_game_h)
                    remoteViews.setTextColor(R.id.function_tv6, Color.parseColor("#000000"))
                }
                position++
            }
            // position <= 4 is the same limit as below 5; in the example above the count is
            // already 5, so EQ stays hidden.
            if (position <= 4 && device.headsetConfig.isContainDetailFunction(HeadsetConfig.DetailFunction.EQ)) {
                remoteViews.setViewVisibility(R.id.eq_root_rlt, View.VISIBLE)
                position++
            }
            // Once more than 3 slots are used, the padding next to the check-ear and game buttons
            // is removed; for example, 2 modes plus check-ear and EQ reach 4.
            if (position > 3) {
                remoteViews.setViewVisibility(R.id.ear_padding_rlt, View.GONE)
                remoteViews.setViewVisibility(R.id.game_padding_rlt, View.GONE)
            }
            // The game and check-ear buttons send a WidgetFunction name, which onStartCommand
            // turns back into the enum to choose the toggle.
            val gameIntent = Intent(context, this::class.java)
            gameIntent.setAction(getDeviceControlAction())
            gameIntent.putExtra("function", HeadsetConfig.WidgetFunction.WIDGET_GAME_MODE.name)
            // Offsets 20 and 21 keep these two PendingIntents apart even though both intents have
            // the same action and component.
            val gamePendingIntent = PendingIntent.getService(
                context,
                device.hashCode() + 20,
                gameIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
            remoteViews.setOnClickPendingIntent(R.id.game_root_rlt, gamePendingIntent)
            val earIntent = Intent(context, this::class.java)
            earIntent.setAction(getDeviceControlAction())
            earIntent.putExtra("function", HeadsetConfig.WidgetFunction.WIDGET_CHECK_EAR.name)
            val earPendingIntent = PendingIntent.getService(
                context,
                device.hashCode() + 21,
                earIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
            remoteViews.setOnClickPendingIntent(R.id.ear_root_rlt, earPendingIntent)

            // EQ opens the detail activity directly from the notification with the same extras
            // that onStartCommand's WIDGET_EQ case uses.
            val eqIntent = Intent(context, DeviceDetailActivity::class.java)
            eqIntent.setFlags(FLAG_ACTIVITY_NEW_TASK)
            eqIntent.putExtra("deviceMac", device.mac)
            eqIntent.putExtra("function", "equailzer")

            // A separate offset, 22, is used for the EQ activity intent.
            val eqPendingIntent = PendingIntent.getActivity(
                context,
                device.hashCode() + 22,
                eqIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
            remoteViews.setOnClickPendingIntent(R.id.eq_root_rlt, eqPendingIntent)

        }
        // Sound devices swap the noise row for the playback controls.
        if (device is SoundDevice) {
            remoteViews.setViewVisibility(R.id.noise_llt, View.GONE)
            remoteViews.setViewVisibility(R.id.sound_control_llt, View.VISIBLE)
            // A playStateValue of 1 shows the pause image, any other value shows the play image.
            remoteViews.setImageViewResource(
                R.id.pause_tv,
                if (device.playStateValue == 1) R.mipmap.sound_pause else R.mipmap.sound_play
            )

            // The previous, play/pause and next buttons each send a playcontrol string that
            // onStartCommand's sound branch matches, with request offsets 23, 24 and 25.
            val preIntent = Intent(context, this::class.java)
            preIntent.setAction(getDeviceControlAction())
            preIntent.putExtra("playcontrol", "pre")
            val prePendingIntent = PendingIntent.getService(
                context,
                device.hashCode() + 23,
                preIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
            remoteViews.setOnClickPendingIntent(R.id.pre_tv, prePendingIntent)

            val playPauseIntent = Intent(context, this::class.java)
            playPauseIntent.setAction(getDeviceControlAction())
            playPauseIntent.putExtra("playcontrol", "playpause")
            val playPausePendingIntent = PendingIntent.getService(
                context,
                device.hashCode() + 24,
                playPauseIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
            remoteViews.setOnClickPendingIntent(R.id.pause_tv, playPausePendingIntent)

            val nextIntent = Intent(context, this::class.java)
            nextIntent.setAction(getDeviceControlAction())
            nextIntent.putExtra("playcontrol", "next")
            val nextPendingIntent = PendingIntent.getService(
                context,
                device.hashCode() + 25,
                nextIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
            remoteViews.setOnClickPendingIntent(R.id.next_tv, nextPendingIntent)
        }
        // The battery area is filled in both the collapsed and the expanded layout, since both
        // contain its views.
        setBattyView(device, remoteViews)
        setBattyView(device, remoteSmallViews)



        val notificationManager =
            getSystemService(NotificationManager::class.java)

        // Tapping the notification body opens the detail screen for the current device, with
        // request offset 11.
        val resultIntent = Intent(context, DeviceDetailActivity::class.java)
        resultIntent.setFlags(FLAG_ACTIVITY_NEW_TASK)
        resultIntent.putExtra("deviceMac", device.mac)
        val resultPendingIntent = PendingIntent.getActivity(context,
            device.hashCode() + 11, resultIntent, PendingIntent.FLAG_IMMUTABLE)

        // Built the same way as the first notification in onStartCommand, plus the content intent,
        // so the posted style stays the same between updates.
        val mBuilder: Notification =
            Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.notify_icon)  //消息提醒的时候显示在状态栏上的图标
                .setStyle(Notification.DecoratedCustomViewStyle()) //具备原有样式的视图
                .setCustomContentView(remoteSmallViews) //折叠时的视图
                .setCustomBigContentView(remoteViews)   //展开后的视图
                .setContentIntent(resultPendingIntent)
                .setSound(null).build()
        // Reposting under id 1 replaces the foreground notification that startForeground created.
        notificationManager.notify(1, mBuilder)

    }

    /**
     * Hides the four battery groups, then shows the ones that fit the device: per-side and case
     * readings for earphone-type headsets, and a single level bar for other headsets and for sound
     * devices.
     */
    fun setBattyView(
        it: BaseDevice,
        remoteViews: RemoteViews
    ) {
        remoteViews.setViewVisibility(R.id.left_battery_rlt, View.GONE)
        remoteViews.setViewVisibility(R.id.right_battery_rlt, View.GONE)
        remoteViews.setViewVisibility(R.id.box_battery_rlt, View.GONE)
        remoteViews.setViewVisibility(R.id.sound_battery_rlt, View.GONE)
        if (it is HeadsetDevice) {
            // deviceType must be non-null for any headset, since it is read with !!.
            when (it.deviceType!!.type) {
                DeviceType.Type.EAR_PHONE -> {
                    // The texts are set even when a group stays hidden; whether each group shows
                    // depends only on the headset's batteryFunction list.
                    remoteViews.setTextViewText(R.id.left_battery_tv, getBatteryValue(it.leftBatteryValue))
                    remoteViews.setTextViewText(R.id.right_battery_tv, getBatteryValue(it.rightBatteryValue))
                    remoteViews.setTextViewText(R.id.box_battery_tv, getBatteryValue(it.boxBatteryValue))
                    remoteViews.setViewVisibility(
                        R.id.left_battery_rlt,
                        if (it.headsetConfig.batteryFunction?.contains(HeadsetConfig.BatteryFunction.LEFT) == true) View.VISIBLE else View.GONE
                    )
                    remoteViews.setViewVisibility(
                        R.id.right_battery_rlt,
                        if (it.headsetConfig.batteryFunction?.contains(HeadsetConfig.BatteryFunction.RIGHT) == true) View.VISIBLE else View.GONE
                    )
                    remoteViews.setViewVisibility(
                        R.id.box_battery_rlt,
                        if (it.headsetConfig.batteryFunction?.contains(HeadsetConfig.BatteryFunction.BOX) == true) View.VISIBLE else View.GONE
                    )
                }

                else -> {
                    // Headsets of any type other than EAR_PHONE use the single-bar battery display
                    // with headmountedBatteryValue.
                    remoteViews.setViewVisibility(R.id.sound_battery_rlt, View.VISIBLE)
                    remoteViews.setViewVisibility(R.id.sound_level_view1, View.GONE)
                    remoteViews.setViewVisibility(R.id.sound_level_view2, View.GONE)
                    remoteViews.setViewVisibility(R.id.sound_level_view3, View.GONE)
                    remoteViews.setViewVisibility(R.id.sound_level_view4, View.GONE)
                    remoteViews.setViewVisibility(R.id.sound_level_view5, View.GONE)
                    // setViewLayoutWidth is only available from S onward, so there the bar is
                    // scaled and older versions fall back to picking one of five fixed views.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        remoteViews.setViewVisibility(R.id.sound_level_view1, View.VISIBLE)
                        // Width is the percentage of a 20 dip bar: 50 gives 10 dip and 100 gives
                        // 20 dip; the value must be non-null here because of !!.
                        remoteViews.setViewLayoutWidth(
                            R.id.sound_level_view1,
                            it.headmountedBatteryValue!!.toFloat() / 100.0f * 20,
                            TypedValue.COMPLEX_UNIT_DIP
                        )
                        // Levels from 1 to 10 use the red background, every other value the green
                        // one.
                        remoteViews.setImageViewResource(
                            R.id.sound_level_view1,
                            if (it.headmountedBatteryValue in 1..10) R.drawable.battery_red_bg
                            else R.drawable.battery_green_bg
                        )
                    } else {
                        // Fallback levels run from view5 for 1 to 10 up to view1 for anything
                        // above 90; 0 and null also fall to view1.
                        if (it.headmountedBatteryValue in 1..10) {
                            remoteViews.setViewVisibility(R.id.sound_level_view5, View.VISIBLE)
                        } else if (it.headmountedBatteryValue in 11..30) {
                            remoteViews.setViewVisibility(R.id.sound_level_view4, View.VISIBLE)
                        } else if (it.headmountedBatteryValue in 31..60) {
                            remoteViews.setViewVisibility(R.id.sound_level_view3, View.VISIBLE)
                        } else if (it.headmountedBatteryValue in 61..90) {
                            remoteViews.setViewVisibility(R.id.sound_level_view2, View.VISIBLE)
                        } else {
                            remoteViews.setViewVisibility(R.id.sound_level_view1, View.VISIBLE)
                        }
                    }
                    remoteViews.setTextViewText(
                        R.id.sound_battery_tv, getBatteryValue(
                            it.headmountedBatteryValue
                        )
                    )

                }
            }

        }
        // Sound devices get the same bar logic, driven by batteryValue, plus a charging icon.
        if (it is SoundDevice) {


            remoteViews.setViewVisibility(R.id.sound_battery_rlt, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.sound_level_view1, View.GONE)
            remoteViews.setViewVisibility(R.id.sound_level_view2, View.GONE)
            remoteViews.setViewVisibility(R.id.sound_level_view3, View.GONE)
            remoteViews.setViewVisibility(R.id.sound_level_view4, View.GONE)
            remoteViews.setViewVisibility(R.id.sound_level_view5, View.GONE)
            // Same S cut-off as for headsets, since the bar is resized only where
            // setViewLayoutWidth exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                remoteViews.setViewVisibility(R.id.sound_level_view1, View.VISIBLE)
                // For example, a batteryValue of 30 gives a 6 dip bar.
                remoteViews.setViewLayoutWidth(
                    R.id.sound_level_view1,
                    it.batteryValue!!.toFloat() / 100.0f * 20,
                    TypedValue.COMPLEX_UNIT_DIP
                )
                remoteViews.setImageViewResource(
                    R.id.sound_level_view1,
                    if (it.batteryValue in 1..10) R.drawable.battery_red_bg
                    else R.drawable.battery_green_bg
                )
            } else {
                // Same bands as the headset fallback: 45 falls in 31 to 60 and shows view3.
                if (it.batteryValue in 1..10) {
                    remoteViews.setViewVisibility(R.id.sound_level_view5, View.VISIBLE)
                } else if (it.batteryValue in 11..30) {
                    remoteViews.setViewVisibility(R.id.sound_level_view4, View.VISIBLE)
                } else if (it.batteryValue in 31..60) {
                    remoteViews.setViewVisibility(R.id.sound_level_view3, View.VISIBLE)
                } else if (it.batteryValue in 61..90) {
                    remoteViews.setViewVisibility(R.id.sound_level_view2, View.VISIBLE)
                } else {
                    remoteViews.setViewVisibility(R.id.sound_level_view1, View.VISIBLE)
                }
            }
            remoteViews.setTextViewText(R.id.sound_battery_tv, getBatteryValue(it.batteryValue))
            // The charging icon is shown whenever changeValue is non-zero.
            remoteViews.setViewVisibility(
                R.id.charge_iv,
                if (it.changeValue != 0) View.VISIBLE else View.GONE
            )

        }

    }

    /**
     * Turns a battery reading into label text, shared by every battery field.
     */
    fun getBatteryValue(
        value: Int?
    ): String {
        // Only 1 to 100 count as a reading, so 75 gives "75%", while 0, null or anything above 100
        // gives "- -".
        if (value != null && value in 1..100) return "${value}%"
        return "- -"

    }


    /**
     * Removes the foreground notification and then cancels id 1, so the notification posted
     * through notify is gone too.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopForeground(STOP_FOREGROUND_REMOVE)
        getSystemService(NotificationManager::class.java).cancel(1)
    }

}
