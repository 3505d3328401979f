package com.obririx.earfun.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

/**
 * Audio focus for speech: recognition and spoken translation take transient focus, so other apps'
 * music pauses while they run.
 */
public class AudioUtil {

    private static volatile AudioUtil instance;
    private final AudioManager audioManager;
    private final AudioFocusRequest focusRequest;

    private AudioUtil(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANT)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();
        focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .setAudioAttributes(attributes)
                .setOnAudioFocusChangeListener(focusChange -> { })
                .build();
    }

    public static AudioUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (AudioUtil.class) {
                if (instance == null) {
                    instance = new AudioUtil(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** True when focus was granted. */
    public boolean requestAudioFocus() {
        return audioManager.requestAudioFocus(focusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /** Gives the focus back when the speech has ended, so music paused for it resumes. */
    public void abandonAudioFocus() {
        audioManager.abandonAudioFocusRequest(focusRequest);
    }
}
