/*
 * Captures 44100 Hz mono 16-bit audio from the voice-recognition source in a background coroutine,
 * reports a decibel value for each chunk to dbCallback and passes the chunk to dealRecording.
 * startRecording cancels any earlier loop and launches one that owns its AudioRecord.
 * stopRecording clears isRecording and cancels the job, and the loop's finally block stops and
 * releases the recorder.
 */
package com.obririx.earfun.page.ai.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.IBinder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class RecordService : Service() {
    private var audioRecord: AudioRecord? = null

    var audiomanage : AudioManager? = null
    private val sampleRate = 44100

    private val channelConfig = AudioFormat.CHANNEL_IN_MONO // 单声道
    private val audioFormat = AudioFormat.ENCODING_PCM_16BIT

    private var bufferSize: Int = 0

    private val BUFFER_SIZE_SECONDS = 0.2f

    private var recordJob: Job? = null

    var dbCallback : ((db :Double)->Unit)? = null

    /**
     * Written by stopRecording on the caller's thread and read by the loop on a background thread,
     * so it must be volatile.
     */
    @Volatile
    var isRecording = false
    override fun onBind(p0: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        stopRecording()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startRecording()
        return START_STICKY
    }

    fun init(context: Context){
        audiomanage = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }
    fun startRecording() {

        // 44100 × 0.2 rounds to 8820, which is used as the read size in bytes; at 16-bit mono that
        // holds 4410 samples.
        bufferSize = Math.round(sampleRate * BUFFER_SIZE_SECONDS)

        recordJob?.cancel()
        // This is set before the launch so the new loop's first check passes; the old job still
        // stops because its isActive is now false.
        isRecording = true
        // GlobalScope.launch with no dispatcher runs on Dispatchers.Default, so dbCallback and
        // dealRecording are called off the main thread.
        recordJob = GlobalScope.launch {

            // 初始化 AudioRecord
            val record = AudioRecord(
                MediaRecorder.AudioSource.VOICE_RECOGNITION,
                sampleRate,
                channelConfig,
                audioFormat,
                bufferSize * 2
            ).apply {
                startRecording()
            }
            audioRecord = record

            // stopRecording clears the flag and cancels this job to end the read loop.
            try {
            val audioData = ByteArray(bufferSize)
            while (isRecording && isActive) {
                // 读取音频数据
                val bytesRead = record.read(audioData, 0, bufferSize)
                // A negative count is an AudioRecord error code and ends the loop; a zero count is
                // skipped.
                if (bytesRead < 0) break

                if (bytesRead > 0) {
                    // 计算当前的音频分贝值（本次读到的字节的平方和）
                    var sum = 0L
                    for (i in 0 until bytesRead) {
                        sum += audioData[i] * audioData[i]
                    }

                    // This is the mean of the squared bytes in decibels; if every byte read is
                    // zero, log10 of 0 gives negative infinity.
                    val db = 10 * Math.log10(sum.toDouble() / bytesRead)

                    dbCallback?.invoke(db)

                    // 将音频数据交给 dealRecording 处理
                    dealRecording(audioData, bytesRead)
                }
            }
            } finally {
                record.stop()
                record.release()
            }

        }
    }

    fun stopRecording() {
        // Any exception from stop is swallowed. The recording job releases its own recorder.
        try {
            isRecording = false

            recordJob?.cancel()

            audioRecord?.stop()

        } catch (e: Exception) {
        }
    }

    fun changeAudio(deviceId : String){

    }

    fun dealRecording(buffer: ByteArray, read: Int){

    }
}
