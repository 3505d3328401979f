/*
 * A mic click passes the network and permission checks and reaches startRecord, which toggles a
 * session and stamps translateId. The view model then streams (state, segment) pairs through
 * longRecognitionResult. The observer upserts each segment into longList by id, speaks finished
 * translations, and on NONE or FINISH resets the button and calls saveSession. translateId is
 * nonzero only between a start and the save, which keeps the save to once per session. Hiding the
 * page stops a running session.
 */
package com.obririx.earfun.page.ai.fragment

import android.Manifest
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.obririx.ai.SpeechRecognitionSDK.SpeechLanguage
import com.obririx.ai.recognition.strategy.BaseRecognitionStrategy
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentRealTimeTranslateBinding
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.page.ai.adapter.LongTranslateAdapter
import com.obririx.earfun.page.device.headset.viewmodel.HeadsetDetailViewModel
import com.obririx.earfun.permission.PermissionUtil
import com.obririx.earfun.room.entity.LongTranslate
import com.obririx.earfun.utils.DeviceTools
import com.obririx.earfun.utils.ToastUtil
import com.obririx.earfun.utils.Utils

/**
 * Real-time translation, page 1 of DeviceTranslateFragment: one mic button starts a continuous
 * recognition of the left language; each segment is listed with its translation into the right
 * language as it arrives. When the session ends its segments are saved as one history entry, all
 * rows sharing the session's translateId.
 */
class AiRealtimeTranslateFragment :
    AiBaseFragment<FragmentRealTimeTranslateBinding, HeadsetDetailViewModel, HeadsetDevice>() {

    override fun getLayoutId(): Int = R.layout.fragment_real_time_translate

    /**
     * Backs the adapter; each segment id holds one row, and that row is replaced as partial
     * results for it arrive.
     */
    var longList = ArrayList<BaseRecognitionStrategy.LongRecognition>()
    var adapter: LongTranslateAdapter? = null
    // Start time of the running session, 0 when none is running or it has been saved.
    var translateId = 0L

    /** The server's language code when one is chosen, otherwise a local language. */
    val left: Any
        get() = aiViewModel.leftTranslateLanguageVO.value?.microsoft_code ?: SpeechLanguage.EN
    /**
     * Same fallback as left, defaulting to CN.
     */
    val right: Any
        get() = aiViewModel.rightTranslateLanguageVO.value?.microsoft_code ?: SpeechLanguage.CN

    override fun getPaddingTop(): Float {
        return 0f
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears any padding the base layout applied so the list fills the page.
        dataBinding.root.setPadding(0, 0, 0, 0)
        adapter = LongTranslateAdapter(longList)
        dataBinding.realTimeRv.layoutManager = LinearLayoutManager(requireActivity())
        dataBinding.realTimeRv.adapter = adapter
        aiViewModel.run {
            // The language label feeds the guide slot after the label text is set, so the slot
            // receives the shown name, or an empty string when the value is null.
            leftTranslateLanguageVO.observe(viewLifecycleOwner) {
                dataBinding.leftTv.text = it?.language
                // Guide slots 3 and 4 name the two languages on the real-time guide page.
                aiViewModel.postGuideLangs(3, dataBinding.leftTv.text.toString())
            }
            rightTranslateLanguageVO.observe(viewLifecycleOwner) {
                dataBinding.rightTv.text = it?.language
                aiViewModel.postGuideLangs(4, dataBinding.rightTv.text.toString())
            }
            currentDb.observe(viewLifecycleOwner) {
                setDbView(dataBinding.realtimeRecord, it)
            }
            longRecognitionResult.observe(viewLifecycleOwner) {
                // The view model is shared with the face-to-face page, which is type 0.
                if (deviceViewModel.currentTranslateType != 1) return@observe
                // Segments with no recognised text are ignored, and so are null segments.
                val segment = it.second
                if (segment != null && segment.recognition.isNotEmpty()) {
                    val index = longList.indexOfFirst { item -> item.id == segment.id }
                    // Upsert by id: segment 5 arriving with partial text adds a row, and a later
                    // update of segment 5 with the full text and translation replaces that row.
                    // Storing copies keeps each row as it was at that update.
                    if (index < 0) longList.add(segment.copy()) else longList[index] = segment.copy()
                    adapter?.notifyDataSetChanged()
                    // Keeps the newest segment in view.
                    dataBinding.realTimeRv.scrollToPosition(longList.size - 1)
                    dataBinding.tipTv.visibility = View.GONE
                    // A finished translation of a segment is spoken when the setting is on.
                    if (it.first == BaseRecognitionStrategy.State.TRANSLATE && segment.translate.isNotEmpty()
                        && SpUtil.getBoolean(SettingFragment.REAL_HEADSET_KEY, true)
                    ) {
                        // Uses the right language's male voice when it has one, otherwise the
                        // right language value itself.
                        aiViewModel.startLongTts(
                            aiViewModel.rightTranslateLanguageVO.value?.male_voice_code ?: right,
                            segment.translate
                        )
                    }
                }
                // Both end states close the session. saveSession returns early when translateId is
                // already 0, so repeated end states save only once.
                if (it.first == BaseRecognitionStrategy.State.NONE || it.first == BaseRecognitionStrategy.State.FINISH) {
                    showRecording(false)
                    saveSession()
                }
            }
        }
        dataBinding.recordIv.setOnClickListener {
            // The network is checked only when starting; stopping while selected still works
            // offline.
            if (!dataBinding.recordIv.isSelected && !DeviceTools.isNetworkAvailable()) {
                ToastUtil.show(R.string.network_fail)
                return@setOnClickListener
            }
            if (PermissionUtil.lacksPermission(requireContext(), arrayOf(Manifest.permission.RECORD_AUDIO))) {
                // This only asks for the permission; recording is not started here, and the user
                // taps again afterwards.
                deviceViewModel.requestAudioPermission.postValue(0)
            } else {
                startRecord()
            }
        }
        dataBinding.leftRlt.setOnClickListener { showLanguage(true) }
        dataBinding.rightRlt.setOnClickListener { showLanguage(false) }
        dataBinding.changeIv.setOnClickListener {
            // Swapping is blocked while recording so a running session keeps its language pair.
            if (dataBinding.recordIv.isSelected) return@setOnClickListener
            val temp = aiViewModel.rightTranslateLanguageVO.value
            aiViewModel.rightTranslateLanguageVO.value = aiViewModel.leftTranslateLanguageVO.value
            aiViewModel.leftTranslateLanguageVO.value = temp
            // Saves the swap only when both sides held a language before it.
            if (temp != null && aiViewModel.rightTranslateLanguageVO.value != null) aiViewModel.saveUse(false)
        }
    }

    fun showLanguage(isLeft: Boolean) {
        // No picker opens while recording or before the language list has loaded.
        if (dataBinding.recordIv.isSelected || aiViewModel._languageInfoList.isEmpty()) return
        val languageDialogFragment = LanguageFragment()
        languageDialogFragment.height = aiViewModel.settingHeight
        languageDialogFragment.aiViewModel = aiViewModel
        languageDialogFragment.isLeft = isLeft
        languageDialogFragment.type = deviceViewModel.currentTranslateType
        languageDialogFragment.show(childFragmentManager, "translate")
    }

    /**
     * Each call toggles: the first starts a session (the previous one's segments are cleared from
     * the screen), the second stops it.
     */
    fun startRecord() {
        // This stop path does not save; saving happens when the observer receives NONE or FINISH.
        if (dataBinding.recordIv.isSelected) {
            aiViewModel.stopRecognition()
            showRecording(false)
            return
        }
        // Stops any translation still being spoken so it does not overlap the new session.
        aiViewModel.stopTts()
        longList.clear()
        adapter?.notifyDataSetChanged()
        // The start time in milliseconds becomes the key shared by every row of this session.
        translateId = System.currentTimeMillis()
        showRecording(true)
        aiViewModel.startLongRecognition(left, right)
    }

    fun showRecording(recording: Boolean) {
        dataBinding.recordIv.isSelected = recording
        dataBinding.recordIv.setImageResource(if (recording) R.mipmap.translate_mic_h else R.mipmap.translate_mic)
        dataBinding.realtimeRecord.visibility = if (recording) View.VISIBLE else View.GONE
        dataBinding.tipRecordTv.visibility = if (recording) View.GONE else View.VISIBLE
        if (recording) {
            dataBinding.scaleIv.visibility = View.VISIBLE
            // Pulses from half size to full size around the centre every 2000 ms; a repeatCount of
            // -1 repeats it until clearAnimation.
            dataBinding.scaleIv.startAnimation(ScaleAnimation(
                0.5f, 1.0f, 0.5f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            ).apply {
                duration = 2000
                repeatCount = -1
            })
        } else {
            dataBinding.scaleIv.clearAnimation()
            dataBinding.scaleIv.visibility = View.GONE
        }
    }

    /**
     * Saves the session once: one row per segment that has recognised text, all under translateId.
     */
    fun saveSession() {
        // A 0 translateId means there is no unsaved session, so a second call does nothing.
        if (translateId == 0L) return
        val leftLang = aiViewModel.leftTranslateLanguageVO.value?.microsoft_code ?: left.toString()
        val rightLang = aiViewModel.rightTranslateLanguageVO.value?.microsoft_code ?: right.toString()
        longList.filter { it.recognition.isNotEmpty() }.forEach {
            // The two MD5 values are made from the translation and the recognised text with
            // different suffixes, so the same text on both sides gives different hashes.
            aiViewModel.saveLongTranslate(
                LongTranslate(
                    it.id.toInt(),
                    SpUtil.Email,
                    translateId,
                    Utils.MD5(it.translate + "right"),
                    Utils.MD5(it.recognition + "left"),
                    leftLang,
                    rightLang,
                    it.recognition,
                    it.translate,
                    System.currentTimeMillis()
                )
            )
        }
        // Marks the session as saved so later end states skip it.
        translateId = 0L
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // startRecord stops the session here because the button is still selected.
        if (hidden && dataBinding.recordIv.isSelected) startRecord()
    }
}
