/*
 * Checks the states AndroidTtsStrategy reports while it synthesises text to a file and then plays
 * it, using Robolectric's TextToSpeech shadow. Engine start-up is signalled by hand, the end of
 * synthesis is simulated through the utterance listener, and the main looper is advanced until
 * playback ends.
 */
package com.obririx.ai.tts.strategy

import android.os.Looper
import android.speech.tts.TextToSpeech
import com.obririx.ai.SpeechRecognitionSDK
import com.obririx.ai.tts.BaseTtsStrategy.State
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AndroidTtsStrategyTest {

    @Test
    fun startTtsGoesLoadingSpeakingNone() {
        val strategy = AndroidTtsStrategy()
        strategy.init(RuntimeEnvironment.getApplication())
        val tts = shadowOf(strategy.tts)
        // The shadow never calls the init listener by itself, so success is reported by hand
        // before anything is spoken.
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        SpeechRecognitionSDK.setupTtsStrategy(strategy)
        val states = arrayListOf<State>()

        SpeechRecognitionSDK.startTts(SpeechRecognitionSDK.SpeechLanguage.EN, "hello") { states.add(it) }
        assertEquals(listOf(State.LOADING), states)
        assertEquals("hello", tts.lastSynthesizeToFileText)
        // the engine finishes the file: playback starts and, when the file has played, ends
        tts.utteranceProgressListener.onDone("")
        assertEquals(listOf(State.LOADING, State.SPEAKING), states)
        // Two seconds of looper time let the played file finish so that NONE is reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(listOf(State.LOADING, State.SPEAKING, State.NONE), states)
    }
}
