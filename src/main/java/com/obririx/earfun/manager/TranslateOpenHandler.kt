/*
 * Turns the translate-open reply into the language-list request. With code 0 and open set, it
 * picks recognition and TTS strategies from voice_model, initialises the SDK with the application
 * context and saves the known menu options as flags for each device type. It then returns the
 * request for the app language and hardware model. A closed translation or a non-zero code ends
 * the stream with an error holding the server message.
 */
package com.obririx.earfun.manager

import com.obririx.ai.SpeechRecognitionSDK
import com.obririx.ai.recognition.strategy.MicrosoftRecognitionStrategy
import com.obririx.ai.recognition.strategy.VoskMicrosoftRecognitionStrategy
import com.obririx.ai.tts.strategy.AndroidMicrosoftTtsStrategy
import com.obririx.ai.tts.strategy.MicrosoftTtsStrategy
import com.obririx.earfun.EarfunApplication
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.http.model.base.BaseEmpty
import com.obririx.earfun.http.model.webvo.DataList
import com.obririx.earfun.http.model.webvo.TranslateLanguageVO
import com.obririx.earfun.http.model.webvo.TranslateOpenVO
import com.obririx.earfun.http.net.RetrofitFactory
import com.dalnebex.rximagepicker_extension.utils.SpUtil

import io.reactivex.Observable
import io.reactivex.ObservableSource

/**
 * Sets up the speech SDK and the translate menu options when translation is open,
 * then requests the translate languages.
 */
internal class TranslateOpenHandler(private val device: BaseDevice) :
    (BaseEmpty<TranslateOpenVO>) -> ObservableSource<out BaseEmpty<DataList<TranslateLanguageVO>>> {
    override fun invoke(it: BaseEmpty<TranslateOpenVO>): ObservableSource<out BaseEmpty<DataList<TranslateLanguageVO>>> {
        return if (it.code == 0) {
            if (it.data.open) {
                // A voice_model other than the two below sets no strategy here, but init still
                // runs.
                when (it.data.voice_model) {
                    "microsoft" -> {
                        SpeechRecognitionSDK.setupRecognitionStrategy(MicrosoftRecognitionStrategy())
                        SpeechRecognitionSDK.setupTtsStrategy(MicrosoftTtsStrategy())
                    }

                    "local" -> {
                        SpeechRecognitionSDK.setupRecognitionStrategy(VoskMicrosoftRecognitionStrategy())
                        SpeechRecognitionSDK.setupTtsStrategy(AndroidMicrosoftTtsStrategy())
                    }
                }
                SpeechRecognitionSDK.init(EarfunApplication.context)
                // A null options list skips this step. Menu 0x01 sets the face-to-face flag, 0x02
                // the realtime flag, and other menus are ignored. Each key is the device type name
                // plus a suffix, so every device type keeps its own settings.
                it.data.options?.forEach { option ->
                    when (option.menu) {
                        0x01 -> {
                            SpUtil.putBoolean(
                                device.deviceType!!.name + "facetoface",
                                option.open
                            )
                        }

                        0x02 -> {
                            SpUtil.putBoolean(
                                device.deviceType!!.name + "realtime",
                                option.open
                            )
                        }
                    }
                }
                // The model comes from DeviceManager's current device, not from the device given
                // to the constructor, and it is null when there is no current device.
                RetrofitFactory.userApi.getTranslateLanguage(
                    SpUtil.language,
                    DeviceManager.getCurrentDevice()?.getHardwareModel()
                )
            } else {
                Observable.error(Throwable(it.msg))
            }
        } else {
            Observable.error(Throwable(it.msg))
        }
    }
}
