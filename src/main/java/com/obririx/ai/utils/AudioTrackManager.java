package com.obririx.ai.utils;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

/**
 * Plays raw 16-bit mono PCM as it arrives (the neural TTS stream) through one streaming AudioTrack.
 * setSampleRate picks the rate, initData builds the track for it, playData writes to it and
 * stopPlay stops it.
 */
public class AudioTrackManager {

    public enum sampleRateType {
        SAMPLE_RATE_24k(24000);

        public final int rate;

        sampleRateType(int rate) {
            this.rate = rate;
        }
    }

    private static volatile AudioTrackManager instance;

    public AudioTrack mAudioTrack;
    public int mMinBufferSize;
    private int sampleRate = sampleRateType.SAMPLE_RATE_24k.rate;

    public static AudioTrackManager getInstance() {
        if (instance == null) {
            synchronized (AudioTrackManager.class) {
                if (instance == null) {
                    instance = new AudioTrackManager();
                }
            }
        }
        return instance;
    }

    public void setSampleRate(sampleRateType type) {
        sampleRate = type.rate;
    }

    /**
     * Builds a new streaming track for the current rate, releasing the one before it.
     */
    public synchronized void initData() {
        if (mAudioTrack != null) {
            mAudioTrack.release();
        }
        mMinBufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        mAudioTrack = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build())
                .setAudioFormat(new AudioFormat.Builder()
                        .setSampleRate(sampleRate)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .build())
                .setBufferSizeInBytes(mMinBufferSize)
                .setTransferMode(AudioTrack.MODE_STREAM)
                .build();
    }

    /**
     * Writes size bytes of data; blocks until the track has taken them.
     */
    public void playData(byte[] data, int size) {
        AudioTrack track = mAudioTrack;
        if (track != null && track.getState() == AudioTrack.STATE_INITIALIZED) {
            track.write(data, 0, size);
        }
    }

    public synchronized void stopPlay() {
        if (mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            mAudioTrack.pause();
            mAudioTrack.flush();
            mAudioTrack.stop();
        }
    }
}
