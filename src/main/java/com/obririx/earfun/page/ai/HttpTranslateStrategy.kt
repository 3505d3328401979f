/*
 * Translates text through a remote HTTP API for the current device and reports the result to a
 * callback as a status code and text. The request carries the text, both languages as locale
 * strings, the stored device id, and the device's MAC and type name. Each outcome gives either 0
 * with the translated text or -1 with an empty string.
 */
package com.obririx.earfun.page.ai

import com.obririx.ai.SpeechRecognitionSDK
import com.obririx.ai.translate.BaseTranslateStrategy
import com.obririx.earfun.http.model.base.BaseEmpty
import com.obririx.earfun.http.model.webvo.TranslateVO
import com.obririx.earfun.http.net.EarFunBaseObserver
import com.obririx.earfun.http.net.EarFunRetrofitUtil
import com.obririx.earfun.http.net.RetrofitFactory
import com.obririx.earfun.manager.DeviceManager
import com.dalnebex.rximagepicker_extension.utils.SpUtil

class HttpTranslateStrategy : BaseTranslateStrategy() {

    override fun getTranslate(
        text: String,
        speechLanguage: Any,
        targetLanguage: Any,
        callback: (Int, String) -> Unit
    ) {
        val device = DeviceManager.getCurrentDevice()
        // Without a current device the request cannot be built, so the callback gets -1 at once.
        if (device == null) {
            callback(-1, "")
            return
        }

        // The target language is passed before the speech language.
        RetrofitFactory.getTranslateApi()
            .translate(
                text, getLang(targetLanguage), getLang(speechLanguage), SpUtil.deviceId,device!!.mac,device!!.deviceType!!.name
            )
            .compose(EarFunRetrofitUtil.schedulersTransformer<BaseEmpty<TranslateVO>>())
            .subscribe(object : EarFunBaseObserver<TranslateVO>() {
                override fun onSuccees(t: BaseEmpty<TranslateVO>?) {
                    // Only a non-null response with code 0 counts as success; any other code
                    // reports -1.
                    if (t != null && t.code == 0) {
                        callback(0, t!!.data.text)
                    } else {
                        callback(-1, "")
                    }

                }

                override fun onFail(t: BaseEmpty<TranslateVO>?) {
                    callback(-1, "")
                }

                // Network and other errors are not told apart for the caller; both give -1.
                override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                    callback(-1, "")
                }

            })
    }

    /**
     * A String is returned unchanged, known SDK language values map to locale codes (JP gives
     * ja_JP), and any other value falls back to en_US.
     */
    fun getLang(lang: Any): String {
        if (lang is String) {
            return lang
        } else if (lang == SpeechRecognitionSDK.SpeechLanguage.CN) {
            return "zh_CN"
        } else if (lang == SpeechRecognitionSDK.SpeechLanguage.JP) {
            return "ja_JP"
        } else if (lang == SpeechRecognitionSDK.SpeechLanguage.KO) {
            return "ko_KR"
        } else if (lang == SpeechRecognitionSDK.SpeechLanguage.PL) {
            return "pl_PL"
        } else if (lang == SpeechRecognitionSDK.SpeechLanguage.RU) {
            return "ru_RU"
        } else if (lang == SpeechRecognitionSDK.SpeechLanguage.DE) {
            return "de_DE"
        } else if (lang == SpeechRecognitionSDK.SpeechLanguage.ES) {
            return "es_ES"
        } else if (lang == SpeechRecognitionSDK.SpeechLanguage.FR) {
            return "fr_FR"
        } else if (lang == SpeechRecognitionSDK.SpeechLanguage.ID) {
            return "id_ID"
        } else {
            return "en_US"
        }
    }
}
