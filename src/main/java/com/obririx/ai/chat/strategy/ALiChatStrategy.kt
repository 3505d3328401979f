package com.obririx.ai.chat.strategy

import com.obririx.ai.chat.BaseChatStrategy
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Answers through a chat service over HTTP: POST chatUrl with the form fields question and stream
 * (true/false); the answer comes back as an event stream, one piece per event ("data: " lines,
 * several lines of one piece joined by a line break, a blank line ends the event) and the event
 * "data: [DONE]" last. Each piece is called back with ANSWERING, then FINISH with the whole answer
 * (FINISH also ends a failed or refused request, with what had arrived).
 */
class ALiChatStrategy : BaseChatStrategy() {

    companion object {
        /** The chat service's address; set by the app. While empty, startAnswer only finishes. */
        @JvmStatic
        var chatUrl = ""
    }

    private val client = OkHttpClient()
    private var call: Call? = null

    override fun startAnswer(
        question: String,
        isStream: Boolean,
        callback: ((content: String, isStreamContent: Boolean, currentState: State) -> Unit)?
    ) {
        super.startAnswer(question, isStream, callback)
        // A new question replaces the answer still coming in.
        call?.cancel()
        if (chatUrl.isEmpty()) {
            callback?.invoke("", isStream, State.FINISH)
            return
        }
        val body = FormBody.Builder()
            .add("question", question)
            .add("stream", isStream.toString())
            .build()
        val newCall = client.newCall(Request.Builder().url(chatUrl).post(body).build())
        call = newCall
        newCall.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (!call.isCanceled()) callback?.invoke("", isStream, State.FINISH)
            }

            override fun onResponse(call: Call, response: Response) {
                val answer = StringBuilder()
                try {
                    response.use {
                        if (!it.isSuccessful) return
                        val source = it.body!!.source()
                        val event = StringBuilder()
                        var first = true
                        while (true) {
                            val line = source.readUtf8Line() ?: break
                            if (line.startsWith("data:")) {
                                if (!first) event.append('\n')
                                event.append(line.removePrefix("data:").removePrefix(" "))
                                first = false
                            } else if (line.isEmpty() && !first) {
                                val piece = event.toString()
                                if (piece == "[DONE]") break
                                answer.append(piece)
                                callback?.invoke(piece, isStream, State.ANSWERING)
                                event.setLength(0)
                                first = true
                            }
                        }
                    }
                } catch (e: IOException) {
                } finally {
                    if (!call.isCanceled()) callback?.invoke(answer.toString(), isStream, State.FINISH)
                }
            }
        })
    }
}
