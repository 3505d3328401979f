/*
 * Runs background playback of one looping sound behind a media session, so other components drive
 * it through MediaSessionCompat transport calls. Session callbacks, audio-focus changes and raw
 * media-button intents all lead into handleOpenUri, handlePlay and handlePause. These change the
 * ExoPlayer, request or abandon focus, then publish a new PlaybackStateCompat through
 * sendPlaybackState. The player listener republishes playing or paused whenever ExoPlayer's
 * playing flag flips, and shows the notification once a source is ready. Skip requests never
 * change tracks; they only publish skipping states, while keyCodeTime, isFromUser and isFristPlay
 * are shared between callbacks to keep one key press from acting twice.
 */
package com.obririx.earfun.media;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media.MediaBrowserServiceCompat;

import com.obririx.earfun.R;
import com.obririx.earfun.utils.LocalManageUtil;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.List;

public class MediaService extends MediaBrowserServiceCompat {
    private static final String TAG = "TEST_MediaService";

    /**
     * Custom action name that mutes the player and shows the notification with the title taken
     * from the "title" extra.
     */
    public static final String ACTION_TITLE_NAME = "ACTION_NAME";


    /**
     * Position reported in every published playback state.
     */
    private int currentPostion = 0;


    /**
     * Turns true only on a granted focus request or an AUDIOFOCUS_GAIN callback, and false on
     * focus loss or when an abandon request is granted.
     */
    boolean isHaveAudioFocus = false;

    boolean isKeyAction = false;
    /**
     * True after a pause that came through the session's onPause, false after onPlay; while true,
     * a hardware play key is consumed without resuming.
     */
    boolean isFromUser = false;

    private SimpleExoPlayer mMediaPlayer;

    /**
     * Last parent id a browser client asked children for.
     */
    private String parentId;
    private PlaybackStateCompat mPlaybackState;
    private MediaSessionCompat mediaSession;


    private AudioManager mAudioManager;


    private static final int UPDATE_TIME = 1000;


    private UampNotificationManager notificationManager;

    private final Handler mHandler = new Handler();


    private boolean isForegroundService = false;

    /**
     * Time in milliseconds of the last handled non-skip media key; onPlay, onPause and repeated
     * key intents within 200 ms of it are ignored.
     */
    private long keyCodeTime  = 0L;
    /**
     * Becomes true on the first audio-focus request, granted or not, and is never reset; until
     * then skip commands return early and media-button intents get only default dispatch.
     */
    private boolean isFristPlay = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The service's base context is the one returned by LocalManageUtil.setLocal, so resources
        // resolved through the service come from it.
        super.attachBaseContext(LocalManageUtil.setLocal(newBase));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "oncreate");

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // The initial state already advertises play, pause and skip, so a controller can send
        // commands before anything is loaded.
        mPlaybackState = new PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_NONE, currentPostion, 1.0F)
                .setActions(getAvailableActions(PlaybackStateCompat.STATE_NONE))
                .build();


        mediaSession = new MediaSessionCompat(this, MediaService.class.getSimpleName());
        // Publishing the token lets MediaBrowserCompat clients connect to this session.
        setSessionToken(mediaSession.getSessionToken());

        mediaSession.setCallback(mCallback);
        mediaSession.setActive(true);

        // The notification manager is bound to the session token; its listener's callbacks are
        // both empty.
        notificationManager = new UampNotificationManager(this, mediaSession.getSessionToken(), new PlayerNotificationListener());


        mMediaPlayer = new SimpleExoPlayer.Builder(this).build();
        mMediaPlayer.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                Log.e(TAG, "isPlay:" + isPlaying);
                // Any move out of playing, including buffering or a stop, is published as PAUSED.
                if (isPlaying) {
                    sendPlaybackState(PlaybackStateCompat.STATE_PLAYING);

                } else {
                    sendPlaybackState(PlaybackStateCompat.STATE_PAUSED);
                }
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // The notification is shown here once a prepared source reaches READY; the
                // "mixing" path never prepares a source, so there it is shown by the
                // ACTION_TITLE_NAME custom action instead.
                if (playbackState == Player.STATE_READY) {
                    notificationManager.showNotificationForPlayer(mMediaPlayer);
                }
            }
        });

    }


    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        Log.d(TAG, "onGetRoot: clientPackageName = " + clientPackageName + "   clientUid = " + clientUid);
        // The root id is the caller's package name and no caller is refused.
        return new MediaBrowserServiceCompat.BrowserRoot(clientPackageName, null);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        Log.e(TAG, "onLoadChildren-------- parentId = " + parentId);
        this.parentId = parentId;
        // Detaching tells the browser framework that the result is not delivered on return.
        result.detach();
    }

    private void getSyncData() {
        Log.d(TAG, "getSyncData: ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Focus and notification are dropped first; the player and session are then released and
        // nulled, and handlePause returns early on the null player.
        abandAudioFocus();
        notificationManager.hideNotification();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mediaSession != null) {
            mediaSession.release();
            mediaSession = null;
        }
    }


    /**
     * Asks for lasting media focus with delayed gain allowed, so the result may be granted, failed
     * or delayed; only granted sets isHaveAudioFocus, and a delayed grant later arrives as
     * AUDIOFOCUS_GAIN, which resumes through onPlay.
     */
    private int requestAudioFocus() {
        isFristPlay = true;
        int result;
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();


        AudioFocusRequest focusRequest =
                new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(audioAttributes)
                        .setAcceptsDelayedFocusGain(true)
                        .setOnAudioFocusChangeListener(mOnAudioFocusChangeListener)
                        .build();

        // requesting audio focus returns one of three values
        result = mAudioManager.requestAudioFocus(focusRequest);

        isHaveAudioFocus = AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result;
        Log.e("isHaveAudioFocus",""+isHaveAudioFocus);
        return result;
    }

    /***
     * 释放音频焦点
     */
    private void abandAudioFocus() {
        int result = mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
        // Inverted on purpose: a granted release leaves isHaveAudioFocus false, any other result
        // leaves it true.
        isHaveAudioFocus = AudioManager.AUDIOFOCUS_REQUEST_GRANTED != result;
        Log.e(TAG, "" + isHaveAudioFocus);
    }


    /**
     * Transport commands from controllers land here; the time checks make a key that
     * onMediaButtonEvent already handled not be handled again by the onPlay or onPause the default
     * dispatch calls next.
     */
    private final MediaSessionCompat.Callback mCallback =
            new MediaSessionCompat.Callback() {

                @Override
                public void onPlay() {
                    super.onPlay();
                    //keyCode里面的点击是多次的并且在200毫秒内
                    if (System.currentTimeMillis() - keyCodeTime < 200) {
                        return;
                    }
                    // Resuming through the session clears isFromUser, so a later hardware play key
                    // is honored again.
                    isFromUser = false;

                    handlePlay();
                    Log.e(TAG, "" + isFromUser);
                }

                @Override
                public void onPause() {
                    super.onPause();
                    Log.d(TAG, "onPause: ");
                    //keyCode里面的点击是多次的并且在200毫秒内
                    if (System.currentTimeMillis() - keyCodeTime < 200) {
                        return;
                    }
                    // Also reached on permanent focus loss; setting isFromUser here makes a later
                    // hardware play key be swallowed in onMediaButtonEvent.
                    isFromUser = true;

                    handlePause(true);
                }


                @Override
                public void onSeekTo(long pos) {
                    super.onSeekTo(pos);
                }

                @Override
                public void onSkipToPrevious() {
                    super.onSkipToPrevious();
                    // Before the first focus request skips are ignored; afterwards they only
                    // publish a skipping state and leave the player untouched.
                    if (!isFristPlay) {
                        return;
                    }
                    sendPlaybackState(PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS);
                }

                @Override
                public void onSkipToNext() {
                    super.onSkipToNext();
                    if (!isFristPlay) {
                        return;
                    }
                    sendPlaybackState(PlaybackStateCompat.STATE_SKIPPING_TO_NEXT);
                }

                @Override
                public void onPlayFromUri(Uri uri, Bundle extras) {
                    Log.e(TAG, "onPlayFromUri");
                    // handleOpenUri returns without change on a null uri or when focus is not
                    // granted at once.
                    handleOpenUri(uri, extras);
                }


                @Override
                public void onCustomAction(String action, Bundle extras) {
                    super.onCustomAction(action, extras);
                    // The three actions are checked independently; "init" pauses (which also
                    // abandons focus) and hides the notification but leaves the service running.
                    if (action.equals("init")) {
                        handlePause(false);
                        notificationManager.hideNotification();
                    }

                    if (action.equals("hide")) {
                        notificationManager.hideNotification();
                        // stopSelf lets the service be destroyed, and onDestroy then releases the
                        // player and session.
                        stopSelf();

                    }

                    if (action.equals(ACTION_TITLE_NAME)) {
                        // Mutes rather than pauses, then sets the title (empty when absent) and
                        // shows the notification for the current player.
                        mMediaPlayer.setVolume(0f);
                        notificationManager.setNotifTitle(extras.getString("title") == null ? "" :  extras.getString("title"));
                        notificationManager.showNotificationForPlayer(mMediaPlayer);
                    }

                }

                @Override
                public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                    // The special handling starts only after the first focus request; before that,
                    // the default dispatch reaches onPlay and onPause as usual.
                    if (Intent.ACTION_MEDIA_BUTTON.equals(mediaButtonEvent.getAction()) && isFristPlay) {
                        Log.e(TAG, "" + mediaButtonEvent.getAction());

                        //keyCode里面的点击是多次的并且在200毫秒内
                        if (System.currentTimeMillis() - keyCodeTime < 200) {
                            // Inside the window the intent still goes to default handling, and the
                            // onPlay or onPause it triggers is dropped by the same 200 ms check.
                            return super.onMediaButtonEvent(mediaButtonEvent);
                        }

                        KeyEvent keyEvent = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                        int keyCode = keyEvent.getKeyCode();
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_MEDIA_PLAY: {
                                // After a pause that came through onPause, the play key is
                                // consumed and does not resume until a session onPlay clears
                                // isFromUser.
                                if (isFromUser) {
                                    isKeyAction = true;
                                    return true;
                                } else {
                                    handlePlay();
                                }

                                break;
                            }
                            case KeyEvent.KEYCODE_MEDIA_PAUSE: {
                                // A key pause leaves isFromUser as it is, so after a key pause the
                                // next play key resumes.
                                handlePause(false);
                                break;
                            }
                            // One press, one skip: the release and the default handling (onSkipTo*) are consumed.
                            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:

                                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) sendPlaybackState(PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS);
                                return true;
                            case KeyEvent.KEYCODE_MEDIA_NEXT:
                                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) sendPlaybackState(PlaybackStateCompat.STATE_SKIPPING_TO_NEXT);
                                return true;
                        }

                        // Stamped for play, pause and any other non-skip key just before default
                        // dispatch; e.g. a pause key at t=5000 sets keyCodeTime to 5000, the
                        // dispatched onPause at t=5002 sees 2 < 200 and returns, so the pause runs
                        // once.
                        keyCodeTime = System.currentTimeMillis();
                    }
                    return super.onMediaButtonEvent(mediaButtonEvent);
                }


            };


    /**
     * Permanent loss goes through mCallback.onPause, so it abandons focus and sets isFromUser;
     * transient loss only pauses the player and keeps the focus request, so a following
     * AUDIOFOCUS_GAIN resumes through onPlay; other changes such as ducking are ignored.
     */
    AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            Log.d(TAG, "onAudioFocusChange " +
                    " focusChange = " + focusChange + ", before isHaveAudioFocus = " + isHaveAudioFocus);

            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    isHaveAudioFocus = true;
                    mCallback.onPlay();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    isHaveAudioFocus = false;
                    mCallback.onPause();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    isHaveAudioFocus = false;
                    Log.d(TAG, " AUDIOFOCUS_LOSS_TRANSIENT  ");
                    if (mMediaPlayer != null) {
                        mMediaPlayer.pause();
                        sendPlaybackState(PlaybackStateCompat.STATE_PAUSED);
                    }
                    break;
            }
        }
    };


    /**
     * Loads and starts the sound at uri, or for the path "mixing" leaves a muted, paused player
     * with only a notification title. Extras must be non-null and supply bgId (0 when absent),
     * bgPath, and either a string resource titleId or a literal title. It ends by publishing
     * CONNECTING, which onIsPlayingChanged replaces with PLAYING once audio actually starts.
     */
    private void handleOpenUri(Uri uri, Bundle extras) {
        Log.d(TAG, "handleOpenUri: uri = " + uri);
        if (uri == null) {
            Log.d(TAG, "handlePlayUri: URL == NULL ");
            return;
        }

        int retval = requestAudioFocus();
        if (retval != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Log.d(TAG, "handlePlayUri: requestAudioFocus() != AudioManager.AUDIOFOCUS_REQUEST_GRANTED");
            return;
        }


        notificationManager.setBgId(extras.getInt("bgId"));
        notificationManager.setBgPath(extras.getString("bgPath") == null ? "" : extras.getString("bgPath"));
        String title;

        // A nonzero titleId wins over the title string and is resolved through localized
        // resources; with titleId 0 and no title extra the title is "".
        if (extras.getInt("titleId", 0) != 0) {
            Resources res = LocalManageUtil.setLocal(this).getResources();
            title = res.getString(extras.getInt("titleId"));
            notificationManager.setNotifTitle(title);

        } else {
            title = extras.getString("title") != null? extras.getString("title") : "";
            notificationManager.setNotifTitle(title);
        }


        // The path is compared whole, so only a uri whose path is exactly "mixing" comes here; the
        // title then falls back to the localized mixing_noise string when the title extra is
        // empty.
        if (uri.getPath().equals("mixing")) {
            mMediaPlayer.setVolume(0f);
            mMediaPlayer.pause();
            notificationManager.setNotifTitle(
                    TextUtils.isEmpty(extras.getString("title")) ? LocalManageUtil.setLocal(this).getResources().getString(R.string.mixing_noise)
                            : extras.getString("title"));

        } else {

            // Each call builds a fresh progressive source that replaces whatever the player held;
            // REPEAT_MODE_ONE loops it and playWhenReady starts it once it is READY.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "EarFun Audio"));
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(new MediaItem.Builder().setUri(uri).build());
            mMediaPlayer.prepare(mediaSource);
            mMediaPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
            mMediaPlayer.setPlayWhenReady(true);
            mMediaPlayer.setVolume(1f);
        }
        requestAudioFocus();
        sendPlaybackState(PlaybackStateCompat.STATE_CONNECTING);

    }


    /**
     * Resumes only if not already playing, requests focus again without checking the result, and
     * publishes PLAYING directly, ahead of the listener's own report.
     */
    private void handlePlay() {
        if (!mMediaPlayer.isPlaying()) {
            mMediaPlayer.play();
        }
        requestAudioFocus();
        sendPlaybackState(PlaybackStateCompat.STATE_PLAYING);
    }

    /**
     * Pauses if playing, abandons focus and publishes PAUSED; with a null player it returns
     * without publishing anything.
     */
    private void handlePause(boolean isAbandFocus) {
        Log.d(TAG, "handlePause: isAbandFocus = " + isAbandFocus);
        if (mMediaPlayer == null) {
            return;
        }
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }

        abandAudioFocus();

        sendPlaybackState(PlaybackStateCompat.STATE_PAUSED);
    }

    /**
     * Performs the same steps as handlePause.
     */
    private void handleKeyPause() {
        if (mMediaPlayer == null) {
            return;
        }
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }

        abandAudioFocus();

        sendPlaybackState(PlaybackStateCompat.STATE_PAUSED);
    }


    private void sendPlaybackState(int state) {
        sendPlaybackState(state, null);
    }

    /**
     * Each call replaces the whole state: position from currentPostion, speed 1, the action mask
     * from getAvailableActions and optional extras; the one-argument overload passes null extras.
     */
    private void sendPlaybackState(int state, Bundle bundle) {
        mPlaybackState = new PlaybackStateCompat.Builder()
                .setState(state, currentPostion, 1)
                .setActions(getAvailableActions(state))
                .setExtras(bundle)
                .build();
        mediaSession.setPlaybackState(mPlaybackState);
    }

    // 获取播放器支持的功能
    public long getAvailableActions(int state) {

        // The mask does not depend on state, so play, pause, previous and next are advertised in
        // every state, including STATE_NONE.
        long actions =
                PlaybackStateCompat.ACTION_PAUSE |
                        PlaybackStateCompat.ACTION_PLAY |
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
        return actions;
    }


    /**
     * Both callbacks are empty, so posting or cancelling the notification changes nothing in the
     * service.
     */
    private class PlayerNotificationListener implements PlayerNotificationManager.NotificationListener {

        @Override
        public void onNotificationCancelled(int notificationId, boolean dismissedByUser) {
        }

        @Override
        public void onNotificationPosted(int notificationId, Notification notification, boolean ongoing) {
        }
    }
}
