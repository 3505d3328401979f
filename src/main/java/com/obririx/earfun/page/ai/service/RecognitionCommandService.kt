/*
 * Runs as a foreground lifecycle service that turns spoken commands into actions on the current
 * headset. onCreate posts the notification, gets the device and white-noise view models from the
 * service's own ViewModelStore, then observes the device list. On each emission it re-initialises
 * the device view model only when the MAC changes. If the device reports wake-up state 1, it
 * starts SDK command recognition in the language taken from the stored app language. A recognised
 * command is routed to noise mode, game mode, playback, preset EQ or white noise, and then
 * recognition stops; otherwise a ten-second job stops it.
 */
package com.obririx.earfun.page.ai.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioManager
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.obririx.ai.SpeechRecognitionSDK
import com.obririx.ai.command.BaseCommandStrategy
import com.obririx.earfun.R
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.device.base.EquailzerType
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser
import com.obririx.earfun.manager.DeviceManager
import com.obririx.earfun.page.device.viewmodel.BaseDeviceViewModel
import com.obririx.earfun.page.main.viewmodel.WitheNoiseViewModel
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implementing ViewModelStoreOwner lets ViewModelProvider(this) keep its view models in store, so
 * they are scoped to this service rather than to an activity.
 */
class RecognitionCommandService : LifecycleService(), ViewModelStoreOwner {

    /**
     * The same id names the channel made in createNotificationChannel and the notification built
     * in onCreate, so the two must stay equal.
     */
    private val CHANNEL_ID = "ForegroundServiceChannel"
    var baseViewModel: BaseDeviceViewModel<*>? = null
    var witheNoiseViewModel: WitheNoiseViewModel? = null
    private val store = ViewModelStore()
    override fun getViewModelStore(): ViewModelStore = store

    /**
     * Set in onCreate; before that, every call through it in switchAudio is skipped by the safe
     * calls.
     */
    var audiomanage: AudioManager? = null


    /**
     * Holds the ten-second auto-stop job. Starting a new recognition cancels the old one, and a
     * recognised command cancels the current one.
     */
    var stopJob: Job? = null

    /**
     * Starts empty, so the first device seen with a MAC always triggers init.
     */
    var lastMac = ""


    override fun onCreate() {
        super.onCreate()

        audiomanage = getSystemService(Context.AUDIO_SERVICE) as AudioManager


        // The channel is created before the notification that names it is built and posted.
        createNotificationChannel()
        // 创建通知
        val notification = Notification.Builder(this, CHANNEL_ID)
            .setContentTitle("My Service")
            .setContentText("Running in the foreground")
            .setSmallIcon(R.mipmap.notify_icon)
            .setStyle(Notification.DecoratedCustomViewStyle())
            .setSound(null)
            .build()
        // 将服务设置为前台服务
        startForeground(1, notification)

        baseViewModel = ViewModelProvider(this).get(BaseDeviceViewModel::class.java)
        witheNoiseViewModel = ViewModelProvider(this).get(WitheNoiseViewModel::class.java)

        // Loads the white-noise music list before any PLAY_WHITE_NOISE command can call playNoise.
        witheNoiseViewModel?.getMusicList(this)


        // The emitted list itself is ignored; the device is always read from
        // DeviceManager.getCurrentDevice().
        DeviceManager.deviceListFlow.observe(this) {
            val device = DeviceManager.getCurrentDevice()

            device?.let {

                // Re-initialise the view model only when the current device's MAC changes.
                // Repeated emissions for the same device keep its state. mac must not be
                // null, or the assignment below throws.
                if (lastMac != it.mac) {
                    // The device is published to the view model before init is called.
                    baseViewModel?.deviceLiveData?.value = it
                    baseViewModel?.init(this)
                }

                lastMac = it.mac!!

                //都如何开启唤醒成功过，再进行识别
                if (it.getWakeUpState() == 1) {

                    // Example: "zh-TW" maps to CN, and a code not listed, such as "it", falls back
                    // to EN. After recognition starts, the wake-up state is reset, so a later
                    // emission starts recognition only after a new wake-up.
                    val language  = SpUtil.language

                    val speechLanguage = when (language) {
                        "zh-CN", "zh-TW" -> SpeechRecognitionSDK.SpeechLanguage.CN
                        "ja" -> SpeechRecognitionSDK.SpeechLanguage.JP
                        "ko" -> SpeechRecognitionSDK.SpeechLanguage.KO
                        "de" -> SpeechRecognitionSDK.SpeechLanguage.DE
                        "fr" -> SpeechRecognitionSDK.SpeechLanguage.FR
                        "es" -> SpeechRecognitionSDK.SpeechLanguage.ES
                        "pl" -> SpeechRecognitionSDK.SpeechLanguage.PL
                        "id" -> SpeechRecognitionSDK.SpeechLanguage.ID
                        "ru" -> SpeechRecognitionSDK.SpeechLanguage.RU
                        else -> SpeechRecognitionSDK.SpeechLanguage.EN
                    }

                    //开始识别
                    SpeechRecognitionSDK.startRecognitionCommand(speechLanguage) { state, command ->
                        if (device is HeadsetDevice) {
                            // Commands act only on a HeadsetDevice. For any other device the
                            // callback still stops recognition.
                            when (command) {
                                BaseCommandStrategy.Command.NORMAL -> device.setNoiseMode(
                                    HeadsetProtocolParser.NoiseModeEnum.NORMAL)

                                BaseCommandStrategy.Command.NOISE_CANCEL -> device.setNoiseMode(
                                    HeadsetProtocolParser.NoiseModeEnum.NOISE_CANCEL)

                                // The spoken transparent command maps to the protocol's
                                // AMBIENT_SOUND mode.
                                BaseCommandStrategy.Command.TRANSPARENT -> device.setNoiseMode(
                                    HeadsetProtocolParser.NoiseModeEnum.AMBIENT_SOUND)

                                BaseCommandStrategy.Command.GAME_ON -> device.setGameMode(true)
                                BaseCommandStrategy.Command.GAME_OFF -> device.setGameMode(false)

                                BaseCommandStrategy.Command.PLAY,
                                BaseCommandStrategy.Command.PAUSE,
                                BaseCommandStrategy.Command.NEXT_SONG,
                                BaseCommandStrategy.Command.PREVIOUS_SONG -> {
                                    controlFunction(device, command)
                                }

                                // Both EQ commands go to changeEq, which turns the command into a
                                // preset id.
                                BaseCommandStrategy.Command.EQ_DEFULT,
                                BaseCommandStrategy.Command.EQ_ROCK -> {
                                    changeEq(command)
                                }



                                BaseCommandStrategy.Command.PLAY_WHITE_NOISE -> {
                                    witheNoiseViewModel?.playNoise()
                                }

                                else -> {}
                            }

                        }

                        //关闭语音识别
                        SpeechRecognitionSDK.stopRecognitionCommand()
                        // Recognition has already ended here, so the pending auto-stop is no
                        // longer needed.
                        stopJob?.cancel()

                    }
                    // Cancelling before relaunching stops an older timer from cutting this session
                    // short.
                    stopJob?.cancel()

                    //十秒后自动关闭
                    stopJob = GlobalScope.launch {
                        // 1000 * 10 ms is ten seconds.
                        delay(1000 * 10)
                        SpeechRecognitionSDK.stopRecognitionCommand()
                    }



                    //重置唤醒状态
                    device.resetWakeUpState()
                }
            }

        }


    }

    /**
     * EQ_ROCK maps to preset id 5 and any other command to 0. The id is looked up inside the
     * PRESENTS group of the loaded equaliser list. If the list isn't loaded or the id is absent,
     * nothing is saved or sent.
     */
    fun changeEq(eq: BaseCommandStrategy.Command) {

        val eqId = when (eq) {
            BaseCommandStrategy.Command.EQ_ROCK -> 5L
            else -> 0L
        }

        baseViewModel?.equailzerListLiveData?.value?.find { it.type == EquailzerType.PRESENTS }?.equailzerList?.find { it.id == eqId }
            ?.let {
                // The selection is saved as the current PRESENTS EQ before its data is sent to the
                // device.
                baseViewModel?.putCurrentEq(EquailzerType.PRESENTS, it.id)
                baseViewModel?.sendEq(it.dataList)

            }

    }



    /**
     * Maps the four playback commands to device calls; any other command is ignored.
     */
    fun controlFunction(baseDevice: BaseDevice, function: BaseCommandStrategy.Command) {
        when (function) {
            BaseCommandStrategy.Command.PLAY -> baseDevice.play()
            BaseCommandStrategy.Command.PAUSE -> baseDevice.pause()
            BaseCommandStrategy.Command.NEXT_SONG -> baseDevice.playNext()
            BaseCommandStrategy.Command.PREVIOUS_SONG -> baseDevice.playPre()

            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * With true, it turns SCO on and the speakerphone off; with false, it stops SCO and turns the
     * speakerphone on. Either way the audio mode stays MODE_IN_COMMUNICATION.
     */
    fun switchAudio(isBle: Boolean) {
//调整为通信模式
        audiomanage?.mode = AudioManager.MODE_IN_COMMUNICATION

//设置系统SCO开关
        audiomanage?.isBluetoothScoOn = isBle

//实际开启/关闭
        if (isBle) {
            audiomanage?.startBluetoothSco()
        } else {
            audiomanage?.stopBluetoothSco()
        }

//切换扬声器
        audiomanage?.isSpeakerphoneOn = !isBle
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from Android O, so below that the whole block is
        // skipped.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val serviceChannel = NotificationChannel(
                CHANNEL_ID,
                "Foreground Service Channel",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            val manager = getSystemService(NotificationManager::class.java)
            // The sound is cleared on the channel as well, since from Android O the channel's
            // settings decide the sound, not the notification's setSound.
            serviceChannel.setSound(null, null)
            manager?.createNotificationChannel(serviceChannel)
        }
    }



}
