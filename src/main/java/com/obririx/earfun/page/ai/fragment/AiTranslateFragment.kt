/*
 * Runs a face-to-face two-way translation screen: the bottom half holds the phone user's language
 * and the top half the other party's, and each half has its own record button, transcript field
 * and play bubble. Pressing a record button sets isBleMic and starts recognition from that side's
 * language into the other side's. The recognitionResult observer writes both transcripts into the
 * matching halves, and on the first FINISH with both texts present it stores a Translate row,
 * resets audio routing and may play the result aloud. Output is steered by switchSpeaker, which
 * picks a Bluetooth or non-Bluetooth MediaRouter route, so mediaRouter must be set before any call
 * to it. Languages come from the app language, the saved top_select and bottom_select values and
 * the view model's language data, and several on-screen positions are posted to the view model for
 * the guide.
 */
package com.obririx.earfun.page.ai.fragment

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import com.obririx.ai.SpeechRecognitionSDK.SpeechLanguage
import com.obririx.ai.recognition.strategy.BaseRecognitionStrategy
import com.obririx.ai.tts.BaseTtsStrategy
import com.obririx.earfun.EarfunApplication
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentAiTranslateBinding
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.page.base.adapter.NormalListAdapter
import com.obririx.earfun.page.base.adapter.NormalListModel
import com.obririx.earfun.page.device.headset.viewmodel.HeadsetDetailViewModel
import com.obririx.earfun.permission.PermissionUtil
import com.obririx.earfun.room.entity.Translate
import com.obririx.earfun.utils.DeviceTools
import com.obririx.earfun.utils.DpUtils
import com.obririx.earfun.utils.EarfunDialogUtil
import com.obririx.earfun.utils.ScreenAdapter
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.obririx.earfun.utils.ToastUtil
import com.obririx.earfun.utils.Utils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Keeps all screen state in fields so click handlers, LiveData observers and startRecord can share
 * it. aiViewModel, deviceViewModel and dataBinding are used here but declared outside this class.
 */
class AiTranslateFragment : AiBaseFragment<FragmentAiTranslateBinding, HeadsetDetailViewModel, HeadsetDevice>() {

    override fun getLayoutId(): Int = R.layout.fragment_ai_translate
    // true: 底部按钮录音; false: 顶部按钮录音
    var isBleMic = false
    /**
     * Language of the top half. onViewCreated replaces it with a default derived from the app
     * language, then with any saved top_select value.
     */
    var topLang: SpeechLanguage = SpeechLanguage.EN
    /**
     * Language of the bottom half. It is derived from the app language in onViewCreated, then
     * overridden by any saved bottom_select value.
     */
    var bottomLang: SpeechLanguage = SpeechLanguage.CN
    /**
     * Last TTS state seen while currentTranslateType is 0. The play bubbles read it to choose
     * between stopping playback, starting it, or ignoring the tap.
     */
    var lastTtsState: BaseTtsStrategy.State = BaseTtsStrategy.State.NONE
    var delayEnable: Job? = null
    override fun getPaddingTop(): Float {
        return  0f
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collector runs each time the view reaches STARTED and is cancelled when the view
        // drops below it, so collection restarts whenever the fragment comes back to the
        // foreground.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, AiTranslateFragmentCollectEvents(this@AiTranslateFragment))
        }
        dataBinding.root.setPadding(0,0,0,0)
        dataBinding.topTipTv.visibility = View.VISIBLE
        dataBinding.bottomTipTv.visibility = View.VISIBLE
        dataBinding.bottomRecordIv.isEnabled = true
        dataBinding.topRecordIv.isEnabled = true
        // This must be assigned before switchSpeaker, which reads this lateinit field. Swapping
        // these two lines would throw UninitializedPropertyAccessException.
        mediaRouter = MediaRouter.getInstance(EarfunApplication.context)
        // Starts on a Bluetooth route if one exists. The callback is empty because nothing here
        // waits for the switch.
        switchSpeaker(true) {
        }
        // 设置下面 手机的语言
        when (SpUtil.language) {
            "en" -> bottomLang = SpeechLanguage.EN
            "zh-CN" -> bottomLang = SpeechLanguage.CN
            "zh-TW" -> bottomLang = SpeechLanguage.CN
            "de" -> bottomLang = SpeechLanguage.DE
            "es" -> bottomLang = SpeechLanguage.ES
            "ja" -> bottomLang = SpeechLanguage.JP
            else -> bottomLang = SpeechLanguage.EN
        }
        // 设置上面 device的语言
        if (SpUtil.language == "en") {
            // The top default is the opposite of the bottom one for common cases. App language
            // "en" gives bottom EN and top CN; "de" gives bottom DE and top EN. Both Chinese
            // variants map the bottom to CN.
            topLang = SpeechLanguage.CN
        } else {
            topLang = SpeechLanguage.EN
        }
        // A saved choice overrides the default. A stored name that is not a SpeechLanguage
        // constant makes valueOf throw IllegalArgumentException.
        val topSelect = SpUtil.getString("top_select", "")
        if (topSelect.isNotEmpty()) {
            topLang = SpeechLanguage.valueOf(topSelect)
        }
        val bottomSelect = SpUtil.getString("bottom_select", "")
        if (bottomSelect.isNotEmpty()) {
            bottomLang = SpeechLanguage.valueOf(bottomSelect)

        }
        // Turns the top panel half a turn so the person across from the phone can read it. Each
        // tap toggles between 0 and 180 degrees.
        dataBinding.rotationIv.setOnClickListener {
            dataBinding.topRlt.rotation = if (dataBinding.topRlt.rotation == 0f) 180f else 0f
        }
        aiViewModel.run {
            // Rebuilds normalList from downloaded entries only, tagging each model with the enum
            // name so it can be matched against topLang and bottomLang. An empty emission is
            // ignored, so the previous list and labels stay.
            downloadInfoList.observe(viewLifecycleOwner) {
                if (it.isEmpty()) return@observe
                normalList.clear()
                for (i in it) {
                    if (i.isDownloaded) {
                        normalList.add(
                            NormalListModel(
                                this@AiTranslateFragment.getString(i.nameId),
                                6,
                                "",
                                i.speechLanguage.name,
                                false,
                                false,
                                getString(i.subNameId)
                            )
                        )
                    }
                }
                // If the chosen language is not among the downloaded entries, firstOrNull yields
                // null and the label is cleared.
                dataBinding.topLangTv.text = normalList.firstOrNull { it.tag == topLang.name }?.title
                dataBinding.topSubTv.text = normalList.firstOrNull { it.tag == topLang.name }?.subText
                dataBinding.bottomLangTv.text = normalList.firstOrNull { it.tag == bottomLang.name }?.title
                dataBinding.bottomSubTv.text = normalList.firstOrNull { it.tag == bottomLang.name }?.subText
                // Guide slots 0, 1 and 2 receive the top language, the top subtitle and the bottom
                // language text.
                aiViewModel.postGuideLangs(0,dataBinding.topLangTv.text.toString())
                aiViewModel.postGuideLangs(1,dataBinding.topSubTv.text.toString())
                aiViewModel.postGuideLangs(2,dataBinding.bottomLangTv.text.toString())
            }
            // When the view model holds a language VO, its name replaces the label built from
            // normalList. A null VO clears the label.
            topTranslateLanguageVO.observe(viewLifecycleOwner) {
                dataBinding.topLangTv.text = it?.language
                aiViewModel.postGuideLangs(0,dataBinding.topLangTv.text.toString())
            }
            bottomTranslateLanguageVO.observe(viewLifecycleOwner) {
                dataBinding.bottomLangTv.text = it?.language
                aiViewModel.postGuideLangs(2,dataBinding.bottomLangTv.text.toString())
            }
            // One level feeds both indicators; only the recording side's indicator is visible, so
            // only that side shows it.
            currentDb.observe(viewLifecycleOwner) {
                setDbView(dataBinding.bottomRecording, it)
                setDbView(dataBinding.topRecording, it)
            }
        }
        audiomanage = requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        aiViewModel.run {
            // Emissions are ignored unless currentTranslateType is 0, which also leaves
            // lastTtsState unchanged. Both play bubbles always show the same state.
            currentTtsState.observe(viewLifecycleOwner) {
                if (deviceViewModel.currentTranslateType != 0) return@observe
                lastTtsState = it
                when (it) {
                    BaseTtsStrategy.State.LOADING -> {
                        dataBinding.upPlayStateIv.visibility = View.GONE
                        dataBinding.upPlayLoadingPb.visibility = View.VISIBLE
                        dataBinding.bottomPlayStateIv.visibility = View.GONE
                        dataBinding.bottomPlayLoadingPb.visibility = View.VISIBLE
                    }
                    BaseTtsStrategy.State.SPEAKING -> {
                        dataBinding.upPlayStateIv.visibility = View.VISIBLE
                        dataBinding.upPlayLoadingPb.visibility = View.GONE
                        dataBinding.bottomPlayStateIv.visibility = View.VISIBLE
                        dataBinding.bottomPlayLoadingPb.visibility = View.GONE
                        dataBinding.upPlayStateIv.setImageResource(R.mipmap.bottom_pause)
                        dataBinding.bottomPlayStateIv.setImageResource(R.mipmap.bottom_pause)
                    }
                    else -> {
                        dataBinding.upPlayStateIv.visibility = View.VISIBLE
                        dataBinding.upPlayLoadingPb.visibility = View.GONE
                        dataBinding.bottomPlayStateIv.visibility = View.VISIBLE
                        dataBinding.bottomPlayLoadingPb.visibility = View.GONE
                        dataBinding.upPlayStateIv.setImageResource(R.mipmap.bottom_play)
                        dataBinding.bottomPlayStateIv.setImageResource(R.mipmap.bottom_play)
                    }
                }
            }
            // Each emission is a Triple of recognition state, phone-side text and device-side
            // text.
            recognitionResult.observe(viewLifecycleOwner) {
                val phoneResult = it.second
                val deviceResult = it.third
                Log.e("result", "$phoneResult $deviceResult")
                // Returning here also skips the lastState update at the end of this observer.
                if (deviceViewModel.currentTranslateType != 0) return@observe
                if (it.first == BaseRecognitionStrategy.State.START || it.first == BaseRecognitionStrategy.State.RECORDING || it.first == BaseRecognitionStrategy.State.FINISH) {
                    // After a bottom recording, phone text goes to the bottom field and device
                    // text to the top; after a top recording the two are swapped. Empty strings
                    // never overwrite shown text, so a late empty partial keeps the last result.
                    if (isBleMic) {
                        if (it.second.isNotEmpty()) {
                            dataBinding.bottomEt.setText(it.second)
                            dataBinding.bottomEt.visibility = View.VISIBLE
                        }
                        if (it.third.isNotEmpty()) {
                            dataBinding.topEt.setText(it.third)
                            dataBinding.topEt.visibility = View.VISIBLE
                        }
                    }else {
                        if (it.third.isNotEmpty()) {
                            dataBinding.bottomEt.setText(it.third)
                            dataBinding.bottomEt.visibility = View.VISIBLE
                        }
                        if (it.second.isNotEmpty()) {
                            dataBinding.topEt.setText(it.second)
                            dataBinding.topEt.visibility = View.VISIBLE
                        }
                    }
                    // Scrolling by each field's height keeps the newest text in view as the
                    // transcript grows.
                    dataBinding.bottomScroll.smoothScrollTo(0,dataBinding.bottomEt.height)
                    dataBinding.topScroll.smoothScrollTo(0,dataBinding.topEt.height)
                }
                // NONE and FINISH both end a session. Both buttons, indicators, points and pulses
                // are reset whichever side recorded.
                if (it.first == BaseRecognitionStrategy.State.NONE || it.first == BaseRecognitionStrategy.State.FINISH) {
                    dataBinding.bottomRecordIv.isSelected = false
                    dataBinding.bottomRecordIv.setImageResource(R.mipmap.translate_mic)
                    dataBinding.bottomRecording.visibility = View.GONE
                    dataBinding.topRecordIv.isSelected = false
                    dataBinding.topRecording.visibility = View.GONE
                    dataBinding.topRecordIv.setImageResource(R.mipmap.voice_record)
                    dataBinding.bottomPoint.visibility = View.GONE
                    dataBinding.topPoint.visibility = View.GONE
                    clearScaleAnimation()
                }
                // Acts only on the change into FINISH. lastState starts null, so the first FINISH
                // counts, while a repeated FINISH saves nothing.
                if (lastState != BaseRecognitionStrategy.State.FINISH && it.first == BaseRecognitionStrategy.State.FINISH) {
                    // The texts are read back from the fields, so the bottom field's text is
                    // always stored as the phone result, whichever side spoke. A row is saved only
                    // if both fields hold text.
                    val phoneResult = dataBinding.bottomEt.text.toString()
                    val deviceResult = dataBinding.topEt.text.toString()
                    if (phoneResult.isNotEmpty() && deviceResult.isNotEmpty()) {
                        // Row keys are MD5 of each text with a side suffix. Direction is 0 for a
                        // bottom recording and 1 for a top one, and the language codes fall back
                        // to enum names when no VO is set.
                        val translate = Translate(
                            0,
                            SpUtil.Email,
                            Utils.MD5(phoneResult + "bottom"),
                            Utils.MD5(deviceResult + "top"),
                            if (isBleMic) 0 else 1,
                            aiViewModel.topTranslateLanguageVO.value?.microsoft_code ?: this@AiTranslateFragment.topLang.name,
                            aiViewModel.bottomTranslateLanguageVO.value?.microsoft_code ?: this@AiTranslateFragment.bottomLang.name,
                            deviceResult,
                            phoneResult,
                            System.currentTimeMillis()
                        )
                        aiViewModel.saveTranslate(translate)
                        // Audio routing is reset before the optional auto-play below picks its own
                        // route.
                        clearCommunication()
                        aiViewModel.showGuide2.postValue(true)
                        // Only the play bubble on the side opposite the recording is shown.
                        dataBinding.upPlayRlt.visibility = if (isBleMic) View.VISIBLE else View.INVISIBLE
                        dataBinding.bottomPlayRlt.visibility = if (!isBleMic) View.VISIBLE else View.INVISIBLE
                        // Guide slot 5 gets that bubble's window x minus 10dp, or for "ar" its
                        // distance from the right edge. The y value is content height minus the
                        // panel's window y minus the top panel height plus 20dp. With content
                        // 2000, panel y 1200 and height 600, y is 200 plus 20dp in pixels.
                        aiViewModel.postGuidePosition(5, Pair(if (SpUtil.language == "ar") ScreenAdapter.WINDOW_WIDTH - getWindowLocation(if (isBleMic) dataBinding.upPlayRlt else dataBinding.bottomPlayRlt)[0] - dataBinding.upPlayRlt.width else getWindowLocation(if (isBleMic) dataBinding.upPlayRlt else dataBinding.bottomPlayRlt)[0] - DpUtils.dp2px(requireActivity(), 10f), ScreenAdapter.getContentViewHeight(requireActivity()) - getWindowLocation(if (isBleMic) dataBinding.topRlt else dataBinding.bottomRlt)[1] - dataBinding.topRlt.height + DpUtils.dp2px(requireActivity(), 20f)))
                        // Auto-play runs only when the setting for this direction is on; both
                        // settings default to true. A bottom recording plays through a
                        // non-Bluetooth route, and a top recording through Bluetooth.
                        if ((isBleMic && SpUtil.getBoolean(SettingFragment.FACE_PHONE_KEY, true)) || (!isBleMic && SpUtil.getBoolean(SettingFragment.FACE_HEADSET_KEY, true))) {
                            switchSpeaker( !isBleMic, AiTranslateFragmentRecognitionTts(this@AiTranslateFragment, it))
                        }
                    }
                }
                // Stored after every handled emission so the FINISH check above sees the previous
                // state.
                lastState = it.first
            }
        }
        // 播放气泡1
        dataBinding.upPlayRlt.setOnClickListener {
            // Taps are ignored while either side records. In LOADING or any state other than
            // SPEAKING and NONE nothing happens, so a tap cannot start a second playback.
            if (!dataBinding.bottomRecordIv.isSelected && !dataBinding.topRecordIv.isSelected) {
                if (lastTtsState == BaseTtsStrategy.State.SPEAKING) {
                    aiViewModel.stopTts()
                }else if (lastTtsState == BaseTtsStrategy.State.NONE){
                    // The top bubble plays through a non-Bluetooth route; the bottom bubble below
                    // uses Bluetooth.
                    switchSpeaker(false, AiTranslateFragmentTopTts(this@AiTranslateFragment))
                }
            }
        }
        dataBinding.bottomPlayRlt.setOnClickListener {
            if (!dataBinding.bottomRecordIv.isSelected && !dataBinding.topRecordIv.isSelected) {
                if (lastTtsState == BaseTtsStrategy.State.SPEAKING) {
                    aiViewModel.stopTts()
                }else if (lastTtsState == BaseTtsStrategy.State.NONE){
                    switchSpeaker(true, AiTranslateFragmentBottomTts(this@AiTranslateFragment))
                }
            }
        }
        dataBinding.bottomRecordIv.setOnClickListener {
            dataBinding.topTipTv.setVisibility(View.GONE)
            dataBinding.bottomTipTv.setVisibility(View.GONE)
            // An offline tap shows a toast and leaves recording untouched, though both tips are
            // already hidden.
            if (!DeviceTools.isNetworkAvailable()){
                ToastUtil.show(R.string.network_fail)
                return@setOnClickListener
            }
            // Only one side may record at a time.
            if (dataBinding.topRecordIv.isSelected) return@setOnClickListener
            // startRecord reads recordView to decide which side to toggle, so it is set before the
            // permission check. Disabling the button for a second stops a double tap from toggling
            // twice.
            recordView = it
            delayEnable(it)
            if (PermissionUtil.lacksPermission(
                    requireContext(),
                    arrayOf(Manifest.permission.RECORD_AUDIO)
                )
            ) {
                /**
                 * 请打开麦克风权限用于语音识别
                 */
                deviceViewModel.requestAudioPermission.postValue(0)
            } else {
                startRecord()
            }
        }
        dataBinding.topRecordIv.setOnClickListener {
            dataBinding.bottomTipTv.setVisibility(View.GONE)
            dataBinding.topTipTv.setVisibility(View.GONE)
            if (!DeviceTools.isNetworkAvailable()){
                ToastUtil.show(R.string.network_fail)
                return@setOnClickListener
            }
            if (dataBinding.bottomRecordIv.isSelected) return@setOnClickListener
            recordView = it
            delayEnable(it)
            if (PermissionUtil.lacksPermission(
                    requireContext(),
                    arrayOf(Manifest.permission.RECORD_AUDIO)
                )
            ) {
                // Without the microphone permission only a request is posted, and recordView stays
                // set to this button.
                deviceViewModel.requestAudioPermission.postValue(0)
            } else {
                startRecord()
            }
        }
        // Runs after layout so window positions are real. Guide slot 2 gets the distance from the
        // button's right edge to the window's right edge (its left x for "ar") and from its bottom
        // to the content bottom. For example, width 1080, x 900 and button width 120 give 60.
        dataBinding.bottomRecordIv.post {
            getWindowLocation(dataBinding.root)
            getWindowLocation(dataBinding.bottomRecordIv).let {
                aiViewModel.postGuidePosition(2, Pair(if (SpUtil.language == "ar") it[0] else ScreenAdapter.WINDOW_WIDTH - it[0] - dataBinding.bottomRecordIv.width, ScreenAdapter.getContentViewHeight(requireActivity()) - it[1] - dataBinding.bottomRecordIv.height))
            }
        }
        dataBinding.topRecordIv.post {
            getWindowLocation(dataBinding.topRecordIv).let {
                aiViewModel.postGuidePosition(3, Pair(if (SpUtil.language == "ar") it[0] else ScreenAdapter.WINDOW_WIDTH - it[0] - dataBinding.topRecordIv.width, ScreenAdapter.getContentViewHeight(requireActivity()) - it[1] - dataBinding.topRecordIv.height))
            }
        }
        // Guide slot 10 gets topEt's window y minus 20dp, paired with a fixed 30dp.
        dataBinding.topEt.post {
            getWindowLocation(dataBinding.topEt).let {
                aiViewModel.postGuidePosition(10, Pair(it[1] - DpUtils.dp2px(requireActivity(),20f), DpUtils.dp2px(requireActivity(),30f)))
            }
        }
        // The language row and its arrow open the same picker.
        dataBinding.topLangLlt.setOnClickListener {
            showTopPopupWindom()
        }
        dataBinding.topArrowIv.setOnClickListener {
            showTopPopupWindom()
        }
        dataBinding.bottomLangLlt.setOnClickListener {
            showBottomPopupWindom()
        }
        dataBinding.bottomArrowIv.setOnClickListener {
            showBottomPopupWindom()
        }

        setTopTip()
        setBottomTip()
    }
    /**
     * Either the VO's voice code or, when no VO is set, the enum itself, hence the Any type.
     */
    val top: Any
        get() = aiViewModel.topTranslateLanguageVO.value?.male_voice_code ?: topLang

    val bottom: Any
        get() = aiViewModel.bottomTranslateLanguageVO.value?.male_voice_code ?: bottomLang

    /**
     * Holds the downloaded languages. The selection adapters get this same instance, so isCheck
     * changes made after an adapter is built appear after notifyDataSetChanged.
     */
    var normalList: ArrayList<NormalListModel> = arrayListOf()
    var scaleAnimation: ScaleAnimation? = null
    var alphaAnimation: AlphaAnimation? = null
    var animationSet: AnimationSet? = null
    /**
     * Previous recognition state, used to act only on entering FINISH. It is null until the first
     * handled emission.
     */
    var lastState: BaseRecognitionStrategy.State? = null
    var rotationAnimationSet: AnimatorSet? = null
    var rotationJob: Job? = null
    /**
     * Flips the top panel with a 3D turn. rotationX moves between 0 and 180 over 500 ms while both
     * scales shrink to half and return, taking 250 ms each way. At the 250 ms midpoint rotationY
     * toggles, so the two half-turns together leave the panel upside down but not mirrored. A call
     * while the set runs is ignored.
     */
    fun roaitionTop() {
        if (rotationAnimationSet != null && rotationAnimationSet!!.isRunning) return
        // Pivots at the centre so the panel turns and shrinks in place.
        dataBinding.topRlt.pivotX = dataBinding.topRlt.width / 2f
        dataBinding.topRlt.pivotY = dataBinding.topRlt.height / 2f
        val animator1 = ObjectAnimator.ofFloat(dataBinding.topRlt, "rotationX", dataBinding.topRlt.rotationX, if (dataBinding.topRlt.rotationX == 0f) 180f else 0f)
        animator1.duration = 500
        val animator2 = ObjectAnimator.ofFloat(dataBinding.topRlt, "scaleY", 1f, 0.5f)
        animator2.duration = 250
        animator2.repeatCount = 1
        animator2.repeatMode = ObjectAnimator.REVERSE
        val animator3 = ObjectAnimator.ofFloat(dataBinding.topRlt, "scaleX", 1f, 0.5f)
        animator3.duration = 250
        animator3.repeatCount = 1
        animator3.repeatMode = ObjectAnimator.REVERSE
        rotationAnimationSet = AnimatorSet()
        rotationAnimationSet!!.playTogether(animator1, animator2, animator3)
        rotationAnimationSet!!.start()
        // Cancels any pending midpoint toggle so two toggles cannot land for one flip.
        rotationJob?.cancel()
        rotationJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(250)
            dataBinding.topRlt.rotationY = if (dataBinding.topRlt.rotationY == 0f) 180f else 0f
        }
    }
    /**
     * Picking is blocked during recording, and both language rows are disabled for a second. With
     * a language list in the view model, LanguageFragment handles the top (left) side; otherwise a
     * list dialog is built from normalList.
     */
    fun showTopPopupWindom() {
        if (dataBinding.bottomRecordIv.isSelected || dataBinding.topRecordIv.isSelected) return
        startDelayEnable()
        if (!aiViewModel._languageInfoList.isNullOrEmpty()) {
            val languageDialogFragment = LanguageFragment()
            languageDialogFragment.height = aiViewModel.settingHeight
            languageDialogFragment.aiViewModel = aiViewModel
            languageDialogFragment.isLeft = true
            languageDialogFragment.type = deviceViewModel.currentTranslateType
            languageDialogFragment.show(childFragmentManager, "translate")
        }else {
            val adapter = NormalListAdapter(normalList) {
                val lang = SpeechLanguage.valueOf(it)
                // Picking the bottom's language shows a toast and returns without closing the
                // dialog.
                if (lang == bottomLang) {
                    /**
                     * 上下语言不能相同
                     */
                    ToastUtil.show(getString(R.string.diff_lang))
                    return@NormalListAdapter
                }
                topLang = lang
                setTopTip()
                EarfunDialogUtil.dismissDialog()
                dataBinding.topLangTv.text = normalList.firstOrNull { it.tag == topLang.name }?.title
                dataBinding.topSubTv.text = normalList.firstOrNull { it.tag == topLang.name }?.subText
                // Saved so onViewCreated restores this choice next time.
                SpUtil.putString("top_select", topLang.name)
            }
            /**
             * 对方语言
             */
            /**
             * 管理语言
             */
            EarfunDialogUtil.showSelectLangDialog(requireActivity(), getString(R.string.fanyi_duifang), adapter,normalList.size != aiViewModel._downloadInfoList.size) {
                // The flag passed above is true when normalList is shorter than the download list,
                // meaning some entries are not downloaded.
                deviceViewModel.nextnextPage()
                EarfunDialogUtil.dismissDialog()
            }
            // Only the current top language is marked checked.
            for (i in normalList) {
                i.isCheck = i.tag == topLang.name
            }
            adapter.modelList = normalList
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Disables the view for 1000 ms to absorb repeated taps. Re-enabling runs in the view
     * lifecycle scope, so it is dropped if the view is destroyed first.
     */
    fun delayEnable(view: View) {
        view.isEnabled = false
        viewLifecycleOwner.lifecycleScope.launch {
            delay(1000)
            view.isEnabled = true
        }
    }

    var recordView: View? = null
    /**
     * Mirrors showTopPopupWindom for the bottom side: isLeft is false, the clash check is against
     * topLang, and the choice is saved under bottom_select.
     */
    fun showBottomPopupWindom() {
        if (dataBinding.bottomRecordIv.isSelected || dataBinding.topRecordIv.isSelected) return
        startDelayEnable()
        if (!aiViewModel._languageInfoList.isNullOrEmpty()) {
            val languageDialogFragment = LanguageFragment()
            languageDialogFragment.height = aiViewModel.settingHeight
            languageDialogFragment.aiViewModel = aiViewModel
            languageDialogFragment.isLeft = false
            languageDialogFragment.type = deviceViewModel.currentTranslateType
            languageDialogFragment.show(childFragmentManager, "translate")
        }else {
            val adapter = NormalListAdapter(normalList) {
                val lang = SpeechLanguage.valueOf(it)
                if (lang == topLang) {
                    /**
                     * 上下语言不能相同
                     */
                    ToastUtil.show(getString(R.string.diff_lang))
                    return@NormalListAdapter
                }
                bottomLang = lang
                setBottomTip()
                EarfunDialogUtil.dismissDialog()
                dataBinding.bottomLangTv.text = normalList.firstOrNull { it.tag == bottomLang.name }?.title
                dataBinding.bottomSubTv.text = normalList.firstOrNull { it.tag == bottomLang.name }?.subText
                SpUtil.putString("bottom_select", bottomLang.name)
            }
            /**
             * 我的语言
             */
            /**
             * 管理语言
             */
            EarfunDialogUtil.showSelectLangDialog(requireActivity(), getString(R.string.fanyi_wode), adapter,normalList.size != aiViewModel._downloadInfoList.size) {
                deviceViewModel.nextnextPage()
                EarfunDialogUtil.dismissDialog()
            }
            for (i in normalList) {
                i.isCheck = i.tag == bottomLang.name
            }
            adapter.modelList = normalList
            adapter.notifyDataSetChanged()
        }
    }
    
    /**
     * Pulses the view forever: every 2000 ms it grows from half to full size around a point half
     * of 93dp in from its left and top edges, while fading from opaque to half alpha. The parts
     * are kept in fields for clearScaleAnimation, and a second call overwrites them.
     */
    fun setScaleAnimation(view: View) {
        val halfWidth = DpUtils.dp2px(requireActivity(), 93f) / 2f
        view.visibility = View.VISIBLE
        animationSet = AnimationSet(true)
        scaleAnimation = ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, halfWidth, halfWidth).apply {
            repeatMode = Animation.RESTART
            repeatCount = -1
        }
        animationSet!!.addAnimation(scaleAnimation)

        alphaAnimation = AlphaAnimation(1.0f, 0.5f).apply {
            repeatMode = Animation.RESTART
            repeatCount = -1
        }
        animationSet!!.addAnimation(alphaAnimation)
        animationSet!!.duration = 2000
        animationSet!!.repeatCount = -1
        animationSet!!.repeatMode = Animation.RESTART
        view.animation = animationSet
        view.animation.start()
    }

    /**
     * Toggles recording on the button in recordView and returns if there is none. Starting clears
     * both fields, colours the speaking side black and the other yellow, hides both bubbles, shows
     * the other side's point and pulses the speaker's ring. Stopping only cancels the pulse and
     * stops recognition; the observer's NONE or FINISH branch does the rest of the reset.
     */
    fun startRecord() {
        val view = recordView ?: return
        if (view == dataBinding.bottomRecordIv) {
            view.isSelected = !view.isSelected
            dataBinding.bottomRecording.visibility = if (view.isSelected) View.VISIBLE else View.GONE
            dataBinding.bottomRecordIv.setImageResource(if (view.isSelected) R.mipmap.translate_mic_h else R.mipmap.translate_mic)
            if (view.isSelected) {
                isBleMic = true
                dataBinding.bottomEt.setText("")
                dataBinding.topEt.setText("")
                dataBinding.bottomEt.visibility = View.GONE
                dataBinding.topEt.visibility = View.GONE
                dataBinding.bottomPoint.setCircleColor(R.color.black)
                dataBinding.bottomEt.setTextColor(resources.getColor(R.color.black))
                dataBinding.topPoint.setCircleColor(R.color.yellow)
                dataBinding.topEt.setTextColor(resources.getColor(R.color.yellow))
                dataBinding.upPlayRlt.visibility = View.INVISIBLE
                dataBinding.bottomPlayRlt.visibility = View.INVISIBLE
                dataBinding.topPoint.visibility = View.VISIBLE
                setScaleAnimation(dataBinding.bottomScaleIv)
                switchAudio(true, 0) {
                    // Source is the speaker's language and target the other side's. When the view
                    // model has a language list, both VOs must already hold values, because they
                    // are dereferenced with !!.
                    if (aiViewModel._languageInfoList.isNotEmpty()) aiViewModel.startRecognition(aiViewModel.bottomTranslateLanguageVO.value!!.microsoft_code, aiViewModel.topTranslateLanguageVO.value!!.microsoft_code)
                    else aiViewModel.startRecognition(bottomLang,topLang)
                }
            } else {
                clearScaleAnimation()
                aiViewModel.stopRecognition()
            }
        }else {
            view.isSelected = !view.isSelected
            dataBinding.topRecording.visibility = if (view.isSelected) View.VISIBLE else View.GONE
            dataBinding.topRecordIv.setImageResource(if (view.isSelected) R.mipmap.voice_record_h else R.mipmap.voice_record)
            if (view.isSelected) {
                isBleMic = false
                dataBinding.bottomEt.setText("")
                dataBinding.topEt.setText("")
                dataBinding.bottomEt.visibility = View.GONE
                dataBinding.topEt.visibility = View.GONE
                dataBinding.topPoint.setCircleColor(R.color.black)
                dataBinding.topEt.setTextColor(resources.getColor(R.color.black))
                dataBinding.bottomPoint.setCircleColor(R.color.yellow)
                dataBinding.bottomEt.setTextColor(resources.getColor(R.color.yellow))
                setScaleAnimation(dataBinding.topScaleIv)
                dataBinding.upPlayRlt.visibility = View.INVISIBLE
                dataBinding.bottomPlayRlt.visibility = View.INVISIBLE
                dataBinding.bottomPoint.visibility = View.VISIBLE
                switchAudio(false, 0) {
                    // Top recording reverses the pair: top language as source, bottom as target.
                    if (aiViewModel._languageInfoList.isNotEmpty()) aiViewModel.startRecognition(aiViewModel.topTranslateLanguageVO.value!!.microsoft_code, aiViewModel.bottomTranslateLanguageVO.value!!.microsoft_code)
                    else aiViewModel.startRecognition(topLang,bottomLang)
                }
            } else {
                clearScaleAnimation()
                aiViewModel.stopRecognition()
            }
        }
    }


    /**
     * Runs on both hide and show, resetting the audio mode and routing each time.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        clearCommunication()
    }


    /**
     * Locks both language rows for a second so a second tap cannot open another picker.
     */
    fun startDelayEnable() {
        dataBinding.topLangLlt.isEnabled = false
        dataBinding.bottomLangLlt.isEnabled = false
        viewLifecycleOwner.lifecycleScope.launch {
            delay(1000)
            dataBinding.topLangLlt.isEnabled = true
            dataBinding.bottomLangLlt.isEnabled = true
        }
    }

    fun setTopTip() {
    }

    fun setBottomTip() {
    }

    /**
     * Clears both transcripts and the audio routing, then calls destory on the view model.
     */
    override fun onDetach() {
        super.onDetach()
        dataBinding.topEt.setText("")
        dataBinding.bottomEt.setText("")
        clearCommunication()
        aiViewModel?.destory()
    }

    /**
     * Routes output back to Bluetooth, returns the audio mode to normal and drops the
     * communication device. On API 31 and up this uses clearCommunicationDevice; below that it
     * turns SCO off and stops it.
     */
    fun clearCommunication() {
        switchSpeaker(true) {
        }
        audiomanage?.mode = AudioManager.MODE_NORMAL
        // 清除通信设备
        if (Build.VERSION.SDK_INT >= 31) {
            audiomanage?.clearCommunicationDevice()
        } else {
            audiomanage?.isBluetoothScoOn = false
            audiomanage?.stopBluetoothSco()
        }
    }

    /**
     * Cancels the pulse and hides both rings, whichever side was recording.
     */
    fun clearScaleAnimation() {
        animationSet?.cancel()
        scaleAnimation?.cancel()
        alphaAnimation?.cancel()
        dataBinding.topScaleIv.visibility = View.GONE
        dataBinding.bottomScaleIv.visibility = View.GONE
    }

    /**
     * Set in onViewCreated. The ?. calls do nothing while it is still null.
     */
    var audiomanage: AudioManager? = null
    lateinit var mediaRouter: MediaRouter

    /**
     * Selects the last route in mediaRouter.routes whose type matches: a Bluetooth route when ble
     * is true, otherwise any non-Bluetooth route. With routes [phone, headset A, headset B] and
     * ble true, headset B is chosen. If nothing matches, the route stays as it is but the callback
     * is still scheduled.
     */
    fun switchSpeaker(ble: Boolean, changeCallback: () -> Unit) {
        val list = mediaRouter.routes
        var mSelectedRoute: MediaRouter.RouteInfo? = null
        for (i in list) {
            mSelectedRoute = if (ble) {
                if (i.deviceType == MediaRouter.RouteInfo.DEVICE_TYPE_BLUETOOTH) i
                else mSelectedRoute
            } else {
                if (i.deviceType != MediaRouter.RouteInfo.DEVICE_TYPE_BLUETOOTH) i
                else mSelectedRoute
            }
        }
        val selector = MediaRouteSelector.Builder().addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK).build()
        if (mSelectedRoute != null) {
            mediaRouter.selectRoute(mSelectedRoute)
        }
        // The callback is launched on the view model scope 300 ms after selectRoute, so it runs on
        // the main thread and outlives this fragment's view.
        deviceViewModel.viewModelScope.launch(block = AiTranslateFragmentSwitchSpeakerDelay(changeCallback))
    }

    /**
     * Runs the callback immediately, before returning, on the caller's thread.
     */
    fun switchAudio(isBle: Boolean, delayTime: Long, changeCallback: () -> Unit) {
        changeCallback()
    }

}
