/*
 * Reads the top field's text when invoked, not when built, and passes it with the fragment's top
 * value to the AI view model's speech call.
 */
package com.obririx.earfun.page.ai.fragment

import com.obririx.earfun.databinding.FragmentAiTranslateBinding

internal class AiTranslateFragmentTopTts(
    private val fragment: AiTranslateFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.aiViewModel.startTts(
            fragment.top,
            (fragment.dataBinding as FragmentAiTranslateBinding).topEt.text.toString()
        )
    }
}
