/*
 * Re-enables a view one second after the coroutine starts; if cancelled during the wait, the view
 * stays disabled.
 */
package com.obririx.earfun.page.ai.fragment

import android.view.View

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class AiTranslateFragmentDelayEnable(
    private val view: View
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        delay(1000)
        view.isEnabled = true
    }
}
