/*
 * Captures the List<TranslateLanguageVO> generic type so Gson can convert such lists.
 */
package com.obririx.earfun.page.ai.viewmodel

import com.obririx.earfun.http.model.webvo.TranslateLanguageVO
import com.google.gson.reflect.TypeToken

class DownloadInfosListType : TypeToken<List<TranslateLanguageVO>>() {}
