/*
 * Posts a device notification built from a custom RemoteViews layout on a single channel. init
 * must run first: it creates the NotificationManagerCompat and, on Android O and later, registers
 * the channel. If init never ran, showNotification still builds the notification, but the
 * null-safe notify call posts nothing. Every post uses the same id, so a new notification replaces
 * the one already shown.
 */
package com.obririx.earfun.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.obririx.earfun.R
import com.obririx.earfun.device.base.BaseDevice

/**
 * 通知工具类
 */
object NotificationUtils {

    private const val CHANNEL_ID_DAILY = "channel_id_daily"
    /**
     * One fixed id means each showNotification call replaces the notification already shown, not
     * adding another.
     */
    private const val NOTIFY_ID_DAILY = 8192


    var notificationManager: NotificationManagerCompat? = null
    /**
     * 创建通知渠道
     */
    fun init(context: Context) {
        notificationManager = NotificationManagerCompat.from(context)
        // Notification channels exist only from API 26, so older versions skip channel creation
        // and rely on the builder settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                CHANNEL_ID_DAILY,
                "test",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationChannel.setShowBadge(false)
            notificationChannel.enableLights(true)
            notificationChannel.enableVibration(true)
            notificationChannel.lightColor = Color.RED
            notificationManager?.createNotificationChannel(notificationChannel)
        }
    }

    /**
     * 创建简单通知
     */
    fun showNotification(context: Context, baseDevice: BaseDevice) {
        // The layout shows the device's name and its list icon.
        val normalView = RemoteViews(context.packageName, R.layout.remote_notification)

        // 设置各个显示内容
        normalView.setTextViewText(R.id.name_tv, baseDevice.name)

        normalView.setImageViewResource(R.id.device_iv, baseDevice.getDeviceListIcon())

        // The same RemoteViews object serves as both the collapsed and the expanded layout.
        val bigView = normalView
        val builder = NotificationCompat.Builder(context, CHANNEL_ID_DAILY)
            .setSmallIcon(R.mipmap.ic_launcher_round)   // 设置状态栏小图标
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher_round))
            .setCustomBigContentView(bigView)      // 设置最新版本 Android 下拉时显示的布局
            .setContent(normalView)                     // 设置老版本 Android 下拉时显示的布局
            .setColor(ContextCompat.getColor(context, R.color.orange))
            .setAutoCancel(true)
            .setPriority(Notification.PRIORITY_MAX)
            .setDefaults(Notification.DEFAULT_ALL)
        notificationManager?.notify(NOTIFY_ID_DAILY, builder.build())

    }
}
