/*
 * Chat screen for the AI pages, using the AiViewModel it shares through AiBaseFragment. LiveData
 * from that model drives the message list and the record button. Clicks on the button start or
 * stop voice chat, and typed text is sent with sendChat. A helper sets the audio mode and moves
 * audio between the speaker and Bluetooth SCO.
 */
package com.obririx.earfun.page.ai.fragment

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentAiChatBinding
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.page.ai.adapter.AiChatAdapter
import com.obririx.earfun.page.device.headset.viewmodel.HeadsetDetailViewModel

class AiChatFragment : AiBaseFragment<FragmentAiChatBinding, HeadsetDetailViewModel, HeadsetDevice>() {

    var adapter: AiChatAdapter? = null
    var audiomanage: AudioManager? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_ai_chat
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing the adapter makes a recreated view build a new adapter in the first chatList
        // callback and attach it to the new RecyclerView.
        adapter = null
        val audioService = requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audiomanage = audioService
        aiViewModel.getChatList_2()
        aiViewModel.chatList.observe(viewLifecycleOwner) {
            if (adapter == null) {
                adapter = AiChatAdapter(it)
                // With reverseLayout set, position 0 is drawn at the bottom, so
                // scrollToPosition(0) keeps the bottom of the list in view.
                dataBinding.chatRv.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, true)
                dataBinding.chatRv.adapter = adapter
            }
            dataBinding.chatRv.scrollToPosition(0)
            // Each update replaces the whole list and redraws every row, including on the first
            // update, when the adapter was built with this same list.
            adapter?.chatList = it
            adapter?.notifyDataSetChanged()
        }

        aiViewModel.chatRecording.observe(viewLifecycleOwner) {
            // The selected state follows only the recording LiveData. The click listener reads it
            // to choose between stop and start, so a click does not change the button until the
            // model posts a new value.
            dataBinding.recordIv.isSelected = it
            if (!it) {
                dataBinding.recordIv.setImageResource(R.mipmap.voice_record)
            } else {
                dataBinding.recordIv.setImageResource(R.mipmap.voice_record_h)
            }
        }
        dataBinding.recordIv.setOnClickListener {
            if (it.isSelected) {
                aiViewModel.stopChat()
            } else {
                aiViewModel.startChat()
            }
        }

        dataBinding.sendIv.setOnClickListener {
            val msg = dataBinding.userEt.text.toString()
            // Empty input is ignored, and so is a send while an answer is still coming in, which
            // keeps the text in the field. Otherwise the keyboard is hidden and the field cleared
            // before the text is sent.
            if (msg.isNotEmpty() && !aiViewModel.answerIng) {
                 val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                 imm.hideSoftInputFromWindow(view.windowToken,0)
                dataBinding.userEt.setText("")
                aiViewModel.sendChat(msg)
            }
        }
    }

    /**
     * A true value routes call audio over Bluetooth SCO and turns the speaker off. A false value
     * stops SCO and turns the speaker on. Both set communication mode first.
     */
    fun switchAudio(isBle: Boolean) {
        audiomanage?.mode = AudioManager.MODE_IN_COMMUNICATION
        audiomanage?.isBluetoothScoOn = isBle
        if (isBle) {
            audiomanage?.startBluetoothSco()
        } else {
            audiomanage?.stopBluetoothSco()
        }
        audiomanage?.isSpeakerphoneOn = !isBle
    }

    /**
     * super.onDetach closes the dialog before the adapter reference is dropped.
     */
    override fun onDetach() {
        super.onDetach()
        adapter = null
    }

    /**
     * The base class posts this title when the view is created and each time the fragment is shown
     * again.
     */
    override fun getTitle(): String {
        return "AI"
    }
}
