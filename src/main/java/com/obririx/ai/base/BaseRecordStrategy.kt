/*
 * Records mono 16-bit PCM from the microphone on a background coroutine, handing each filled
 * buffer to a level callback and then to dealRecording for subclasses. startRecording sizes the
 * buffer from sampleRate, ends any earlier job, and loops until isRecording is cleared, the job is
 * cancelled or a read fails. stopRecording clears the flag, cancels the job, and stops and
 * releases the last recorder. init only looks up the AudioManager, and delayTime sets a pause
 * between reads.
 */
package com.obririx.ai.base

import android.content.Context
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaRecorder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.math.log10

abstract class BaseRecordStrategy {
    var audiomanage: AudioManager? = null
    private var recordJob: Job? = null
    private var audioRecord: AudioRecord? = null
    var sampleRate = 44100
    private val channelConfig = AudioFormat.CHANNEL_IN_MONO
    private val audioFormat = AudioFormat.ENCODING_PCM_16BIT
    private var bufferSize = 0
    private val BUFFER_SIZE_SECONDS = 0.2f
    var isRecording = false
    var dbCallback: ((Double) -> Unit?)? = null
    var recordType = MediaRecorder.AudioSource.VOICE_RECOGNITION
    var delayTime = 0L

    open fun setDbBack(dbCallback: ((Double) -> Unit?)?) {
        this.dbCallback = dbCallback
    }

    open fun startRecording() {
        // With the default 44100 Hz this is round(8820.0) = 8820, used as the byte length of each
        // read.
        bufferSize =
            Math.round(sampleRate * BUFFER_SIZE_SECONDS)
        // The earlier loop would otherwise keep reading alongside the new one; isRecording is set
        // back to true only after this stop.
        if (recordJob != null) {
            stopRecording()
        }
        isRecording = true
        recordJob = GlobalScope.launch {
            // The source is fixed here, and the internal buffer is twice bufferSize, 17640 bytes
            // at 44100 Hz.
            val recorder = AudioRecord(
                MediaRecorder.AudioSource.VOICE_COMMUNICATION,
                sampleRate,
                channelConfig,
                audioFormat,
                bufferSize * 2
            )
            audioRecord = recorder
            recorder.startRecording()
            val buffer = ByteArray(bufferSize)
            // The loop also ends when read returns a negative error code.
            while (isRecording && isActive) {
                val readSize = recorder.read(buffer, 0, bufferSize)
                if (readSize < 0) break

                if (readSize > 0) {
                    // Level in dB from the mean square of the buffer bytes
                    var sum = 0L
                    for (byte in buffer) {
                        sum += byte * byte
                    }
                    // Every byte of the buffer is summed, then divided by readSize. If all 8820
                    // bytes are 10, the mean square is 100, giving 20 dB. All-zero input gives
                    // log10(0), which is negative infinity.
                    val db = 10 * log10(sum / readSize.toDouble())
                    dbCallback?.invoke(db)
                    dealRecording(buffer, readSize)
                }
                // A delayTime of 0 gives no pause between reads.
                delay(delayTime)
            }
            // A stop that came before this recorder was made could not release it.
            recorder.release()
        }
    }

    open fun init(context: Context) {
        audiomanage = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    open fun changeAudio(deviceId: String) {

    }
    open fun dealRecording(buffer: ByteArray,read:Int){

    }

    fun stopRecording() {
        try {
            isRecording = false
            if (recordJob != null) {
                recordJob!!.cancel()
            }
            // The loop may already have released this recorder, and any exception from stop or
            // release is ignored by the catch.
            audioRecord?.stop()
            audioRecord?.release()
        }catch (exception: Exception){

        }
    }


}
