/*
 * Sends each speech request to the on-device engine or to MicrosoftTtsStrategy. If
 * AndroidTtsStrategy has finished initialising and offers a locale whose language contains the
 * code from getLang, that locale is set and the request goes there; otherwise it goes to
 * MicrosoftTtsStrategy. init and setKey are passed on to the inner strategies. currentTts
 * remembers which strategy last got a request, so that stop reaches it.
 */
package com.obririx.ai.tts.strategy

import android.content.Context
import com.obririx.ai.SpeechRecognitionSDK
import com.obririx.ai.tts.BaseTtsStrategy

class AndroidMicrosoftTtsStrategy: BaseTtsStrategy() {
    /**
     * Null until the first start call, so a stop before then reaches neither inner strategy.
     */
    var currentTts: BaseTtsStrategy? = null

    var androidTtsStrategy: AndroidTtsStrategy = AndroidTtsStrategy()
    var microsoftWebTtsStrategy: MicrosoftTtsStrategy = MicrosoftTtsStrategy()

    override fun init(context: Context) {
        super.init(context)
        androidTtsStrategy.init(context)
        microsoftWebTtsStrategy.init(context)
    }

    override fun setKey(key: String) {
        super.setKey(key)
        // Only MicrosoftTtsStrategy is given the key; the on-device strategy is not passed it.
        microsoftWebTtsStrategy.setKey(key)
    }

    override fun startTts(
        language: Any,
        value: String,
        callback: ((state: State) -> Unit)?
    ) {
        super.startTts(language, value, callback)
        val lang = getLang(language)
        var isAndroidTts = false
        if(androidTtsStrategy.isInit){
            androidTtsStrategy.tts?.availableLanguages?.forEach {
                // Only the first locale the set yields whose language contains the code is
                // applied; the flag keeps later matches from overriding it.
                if(it.language.contains(lang) && !isAndroidTts){
                    androidTtsStrategy.tts?.setLanguage(it)
                    isAndroidTts = true
                }
            }
        }

        currentTts = if(isAndroidTts) androidTtsStrategy else microsoftWebTtsStrategy
        currentTts?.startTts(language, value, callback)
    }

    override fun startLongTts(
        language: Any,
        value: String,
        callback: ((state: State) -> Unit)?
    ) {
        super.startLongTts(language, value, callback)
        val lang = getLang(language)
        var isAndroidTts = false
        if(androidTtsStrategy.isInit){
            androidTtsStrategy.tts?.availableLanguages?.forEach {
                if(it.language.contains(lang) && !isAndroidTts){
                    androidTtsStrategy.tts?.setLanguage(it)
                    isAndroidTts = true
                }
            }
        }

        currentTts = if(isAndroidTts) androidTtsStrategy else microsoftWebTtsStrategy
        currentTts?.startLongTts(language, value, callback)
    }

    /**
     * Codes are matched against voice locale languages; a voice code string ("en-US-...") gives its
     * language part, any unlisted value falls back to "zh".
     */
    fun getLang(language: Any): String{
        // A string such as "de-DE-x" gives "de", and a string with no dash is returned whole.
        return when(language){
            is String -> language.substringBefore("-")
            SpeechRecognitionSDK.SpeechLanguage.EN -> "en"
            SpeechRecognitionSDK.SpeechLanguage.JP -> "ja"
            SpeechRecognitionSDK.SpeechLanguage.ES -> "es"
            SpeechRecognitionSDK.SpeechLanguage.DE -> "de"
            SpeechRecognitionSDK.SpeechLanguage.PL -> "pl"
            SpeechRecognitionSDK.SpeechLanguage.KO -> "ko"
            SpeechRecognitionSDK.SpeechLanguage.RU -> "ru"
            SpeechRecognitionSDK.SpeechLanguage.FR -> "fr"
            SpeechRecognitionSDK.SpeechLanguage.ID -> "id"
            else -> "zh"
        }
    }

    override fun stop() {
        super.stop()
        currentTts?.stop()
    }
}
