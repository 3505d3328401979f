/*
 * Receives streamed chat updates: while ANSWERING, each text piece is appended to the first chat
 * message and the list is reposted; on FINISH, answerIng is cleared and the record is saved.
 * _chatList must not be empty while answering.
 */
package com.obririx.earfun.page.ai.viewmodel

import com.obririx.ai.chat.BaseChatStrategy

internal class StartAnswerCallback(

private val viewModel: AiViewModel
) : (String, Boolean, BaseChatStrategy.State) -> Unit {

    override fun invoke(text: String, isHistory: Boolean, status: BaseChatStrategy.State) {
        if (status == BaseChatStrategy.State.ANSWERING) {
            // 正在回答，把新内容追加到第一条消息

            viewModel._chatList[0].context += text
            viewModel.chatList.postValue(viewModel._chatList)
        }
        if (status == BaseChatStrategy.State.FINISH) {
            viewModel.answerIng = false

            viewModel.saveRecord {

            }


        }
    }
}
