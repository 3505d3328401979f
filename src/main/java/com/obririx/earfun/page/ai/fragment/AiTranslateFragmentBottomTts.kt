/*
 * Reads the bottom field's text when invoked, not when built, and passes it with the fragment's
 * bottom value to the AI view model's speech call.
 */
package com.obririx.earfun.page.ai.fragment

import com.obririx.earfun.databinding.FragmentAiTranslateBinding

internal class AiTranslateFragmentBottomTts(
    private val fragment: AiTranslateFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.aiViewModel.startTts(
            fragment.bottom,
            (fragment.dataBinding as FragmentAiTranslateBinding).bottomEt.text.toString()
        )
    }
}
