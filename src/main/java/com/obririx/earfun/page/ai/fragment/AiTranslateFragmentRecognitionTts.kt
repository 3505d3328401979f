package com.obririx.earfun.page.ai.fragment

import com.obririx.ai.recognition.strategy.BaseRecognitionStrategy

import kotlin.Triple

internal class AiTranslateFragmentRecognitionTts(
    private val fragment: AiTranslateFragment,
    private val triple: Triple<BaseRecognitionStrategy.State, String, String>,
) : Function0<Unit> {
    override fun invoke() {
        // Uses top when isBleMic is true, else bottom; only triple.third is spoken.
        fragment.aiViewModel.startTts(
            if (fragment.isBleMic) fragment.top else fragment.bottom,
            triple.third
        )
    }
}
