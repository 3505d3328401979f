/*
 * Handles the key reply: with code 0 it runs the microsoft app_secret through KeyUtils.getKey, and
 * a non-empty result is stored in DeviceManager.translateKeyMap under the device type's name,
 * given to SpeechRecognitionSDK and reported as true; other codes, failed replies and errors
 * report false.
 */
package com.obririx.earfun.manager

import com.dalvinia.KeyUtils
import com.obririx.ai.SpeechRecognitionSDK
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.http.model.base.BaseEmpty
import com.obririx.earfun.http.model.webvo.KeyVO
import com.obririx.earfun.http.net.EarFunBaseObserver

/**
 * Stores the decoded speech key for the device type and reports the result.
 */
class TranslateKeyObserver(
    private val callback: (Boolean) -> Unit,
    private val device: BaseDevice
) : EarFunBaseObserver<KeyVO>() {
    override fun onSuccees(t: BaseEmpty<KeyVO>?) {
        // A null reply goes to the else branch, because a null code never equals 0.
        if (t?.code == 0) {
            KeyUtils.getKey(t.data.microsoft.app_secret).let {
                if (it.isNotEmpty()) {
                    DeviceManager.translateKeyMap[device.deviceType!!.name] = it
                    SpeechRecognitionSDK.setKey(it)
                    callback(true)
                }
            }
        } else {
            callback(false)
        }
    }

    override fun onFail(t: BaseEmpty<KeyVO>?) {
        callback(false)
    }

    override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
        callback(false)
    }
}
