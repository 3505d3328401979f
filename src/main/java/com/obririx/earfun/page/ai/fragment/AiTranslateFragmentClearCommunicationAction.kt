/*
 * Single shared instance, usable wherever a zero-argument callback is required.
 */
package com.obririx.earfun.page.ai.fragment

internal object AiTranslateFragmentClearCommunicationAction : Function0<Unit> {
    // No-op callback
    override fun invoke() {
    }
}
