/*
 * Translation strategy base whose default getTranslate does nothing and never invokes the
 * callback.
 */
package com.obririx.ai.translate

abstract class BaseTranslateStrategy {
    open fun getTranslate(
        text: String,
        speechLanguage: Any,
        targetLanguage: Any,
        callback: (code: Int, text: String) -> Unit
    ) {

    }
}
