/*
 * Maps a translate-language reply to the next request: with code 0 it saves the list as JSON and
 * returns the key request, otherwise it ends the stream with an error carrying the server message.
 */
package com.obririx.earfun.manager

import com.obririx.earfun.http.model.base.BaseEmpty
import com.obririx.earfun.http.model.webvo.DataList
import com.obririx.earfun.http.model.webvo.KeyVO
import com.obririx.earfun.http.model.webvo.TranslateLanguageVO
import com.obririx.earfun.http.net.RetrofitFactory
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.google.gson.Gson

import io.reactivex.Observable
import io.reactivex.ObservableSource

/**
 * Stores the translate languages and then requests the key.
 */
internal object TranslateLanguageHandler :
    (BaseEmpty<DataList<TranslateLanguageVO>>) -> ObservableSource<out BaseEmpty<KeyVO>> {
    override fun invoke(it: BaseEmpty<DataList<TranslateLanguageVO>>): ObservableSource<out BaseEmpty<KeyVO>> {
        return if (it.code == 0) {
            // Saved at once, before the key request runs, so the list is kept even if that request
            // fails.
            SpUtil.putString("translage_language", Gson().toJson(it.data.list))
            RetrofitFactory.userApi.key
        } else {
            Observable.error(Throwable(it.msg))
        }
    }
}
