/*
 * Runs the given callback after a 300 ms pause; cancelling the coroutine during the pause skips
 * the callback.
 */
package com.obririx.earfun.page.ai.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class AiTranslateFragmentSwitchSpeakerDelay(
    private val changeCallback: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        delay(300)
        changeCallback()
    }
}
