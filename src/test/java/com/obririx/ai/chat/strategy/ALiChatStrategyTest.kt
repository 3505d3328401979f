package com.obririx.ai.chat.strategy

import com.obririx.ai.SpeechRecognitionSDK
import com.obririx.ai.chat.BaseChatStrategy.State
import com.obririx.stub.chat.ChatStandIn
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class ALiChatStrategyTest {
    private lateinit var standIn: ChatStandIn
    private val events = LinkedBlockingQueue<Pair<String, State>>()

    @Before
    fun setUp() {
        standIn = ChatStandIn.start()
        ALiChatStrategy.chatUrl = standIn.url()
        SpeechRecognitionSDK.setupChatStrategy(ALiChatStrategy())
    }

    @After
    fun tearDown() = standIn.stop()

    private fun answer(question: String): List<Pair<String, State>> {
        SpeechRecognitionSDK.startAnswer(question, true) { text, _, state -> events.add(text to state) }
        val got = arrayListOf<Pair<String, State>>()
        do {
            // Waits up to 10 s for each event; a timeout gives null and the !! fails the test
            // instead of hanging.
            got.add(events.poll(10, TimeUnit.SECONDS)!!)
        } while (got.last().second != State.FINISH)
        return got
    }

    @Test
    fun streamsChunksThenFinish() {
        // Each chunk comes as ANSWERING with only its new text, and FINISH carries the whole
        // joined answer.
        assertEquals(
            listOf("You" to State.ANSWERING, " asked:" to State.ANSWERING, " hello" to State.ANSWERING,
                " there" to State.ANSWERING, "You asked: hello there" to State.FINISH),
            answer("hello there")
        )
    }

    @Test
    fun refusedQuestionOnlyFinishes() {
        // A blank question gives no chunks, only one FINISH with empty text.
        assertEquals(listOf("" to State.FINISH), answer(" "))
    }
}
