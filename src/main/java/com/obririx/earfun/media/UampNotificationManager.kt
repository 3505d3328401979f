/*
 * Builds one notification manager when the object is constructed and keeps the title and
 * background in three fields. Each setter stores its value and then calls invalidate, so the inner
 * DescriptionAdapter reads the new value when the notification is rebuilt. Attaching a player
 * shows the notification and passing null removes it. The large icon is chosen each time the
 * adapter is asked for it.
 */
package com.obririx.earfun.media

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.obririx.earfun.R
import com.obririx.earfun.page.main.MainActivity

/**
 * The media notification of the white-noise player (ExoPlayer's PlayerNotificationManager): the
 * title of what plays, its background picture (a resource, or a file path that wins when given)
 * as the large icon, play/pause, and a tap that opens the app.
 */
class UampNotificationManager(
    private val context: Context,
    sessionToken: MediaSessionCompat.Token,
    notificationListener: PlayerNotificationManager.NotificationListener
) {
    /**
     * Shared state read by DescriptionAdapter on every rebuild; an empty string or 0 means that
     * source is unset.
     */
    private var notifTitle = ""
    private var bgId = 0
    private var bgPath = ""

    /**
     * The channel is created under the app name, and the next and previous buttons are turned off,
     * so only play/pause is shown.
     */
    private val notificationManager: PlayerNotificationManager =
        PlayerNotificationManager.Builder(context, NOW_PLAYING_NOTIFICATION_ID, NOW_PLAYING_CHANNEL_ID)
            .setChannelNameResourceId(R.string.app_name)
            .setMediaDescriptionAdapter(DescriptionAdapter())
            .setNotificationListener(notificationListener)
            .build()
            .apply {
                // Linking the session token ties the notification's controls to the media session.
                setMediaSessionToken(sessionToken)
                setUseNextAction(false)
                setUsePreviousAction(false)
            }

    fun showNotificationForPlayer(player: Player) {
        // The notification appears only once a player is attached here.
        notificationManager.setPlayer(player)
    }

    fun hideNotification() {
        // Detaching the player takes the notification down.
        notificationManager.setPlayer(null)
    }

    fun setNotifTitle(title: String) {
        notifTitle = title
        // Without invalidate, the old title would stay until something else made the notification
        // redraw.
        notificationManager.invalidate()
    }

    fun setBgId(id: Int) {
        bgId = id
        notificationManager.invalidate()
    }

    fun setBgPath(path: String) {
        bgPath = path
        notificationManager.invalidate()
    }

    private inner class DescriptionAdapter : PlayerNotificationManager.MediaDescriptionAdapter {
        override fun getCurrentContentTitle(player: Player): CharSequence = notifTitle

        override fun createCurrentContentIntent(player: Player): PendingIntent? {
            val intent = Intent(context, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The request code is always 0, so every call describes the same PendingIntent that
            // opens the main screen.
            return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        }

        override fun getCurrentContentText(player: Player): CharSequence? = null

        /**
         * The bitmap is decoded synchronously and returned, and the callback is never used. A
         * non-empty path wins even when bgId is set. If that file cannot be decoded, decodeFile
         * gives null, no icon is shown and the resource is not tried.
         */
        override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? {
            return when {
                bgPath.isNotEmpty() -> BitmapFactory.decodeFile(bgPath)
                bgId != 0 -> BitmapFactory.decodeResource(context.resources, bgId)
                else -> null
            }
        }
    }

    companion object {
        const val NOW_PLAYING_CHANNEL_ID = "com.obririx.earfun.media.NOW_PLAYING"
        /**
         * The fixed ID means each update replaces the same notification instead of adding a new
         * one.
         */
        const val NOW_PLAYING_NOTIFICATION_ID = 0xb339
    }
}
