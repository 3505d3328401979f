/*
 * Shows saved translation history in one of two modes, chosen by the view model's
 * currentHistoryType: 0 lists short translations, and 1 lists long-translation records that open a
 * detail pane. onViewCreated asks the view model to load the matching list, then observes four
 * LiveData streams. Each list observer returns early when the mode does not match, so only one
 * layout is applied. Tapping an entry starts or stops text-to-speech, and the TTS state observer
 * passes the latest state, record and md5 back into the adapters. The right header button clears
 * all history after confirmation, and back closes the detail pane before leaving.
 */
package com.obririx.earfun.page.ai.fragment

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.obririx.ai.tts.BaseTtsStrategy
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentTranslateHistoryBinding
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.page.ai.adapter.LongTranslateHistorDetailAdapter
import com.obririx.earfun.page.ai.adapter.LongTranslateHistoryAdapter
import com.obririx.earfun.page.ai.adapter.TranslateHistorAdapter
import com.obririx.earfun.page.device.headset.viewmodel.HeadsetDetailViewModel
import com.obririx.earfun.room.entity.LongTranslate
import com.obririx.earfun.room.entity.Translate
import com.obririx.earfun.utils.DpUtils
import com.obririx.earfun.utils.EarfunDialogUtil

class AiTranslateHistoryFragment :
    AiBaseFragment<FragmentTranslateHistoryBinding, HeadsetDetailViewModel, HeadsetDevice>() {

    override fun getTitle(): String {
        return getString(R.string.fanyi_lishi)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_translate_history
    }

    var translateHistorAdapter: TranslateHistorAdapter? = null
    var longTranslateHistoryAdapter: LongTranslateHistoryAdapter? = null
    var longTranslateHistoryDetailAdapter: LongTranslateHistorDetailAdapter? = null
    /**
     * Holds the last state from currentTtsState. Both click handlers read it to ignore taps while
     * loading and to tell a repeat tap on the playing side from a new one.
     */
    var currentState: BaseTtsStrategy.State? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cleared so that a recreated view builds a fresh adapter and attaches it to the new
        // RecyclerView, rather than reusing one bound to the old view.
        translateHistorAdapter = null

        //获取历史记录列表
        if (aiViewModel!!.currentHistoryType == 0) {
            // currentHistoryType chooses which list is fetched, and the observers below check the
            // same value, so results for the other mode are ignored.
            aiViewModel!!.getTranslateList_2()
        } else {
            aiViewModel!!.getLongTranslateList_2()
        }

        deviceViewModel!!.rightText.postValue(getString(R.string.fanyi_clean_all))

        // Each emission pushes the state, with the current record and md5, into whichever adapters
        // exist; the null-safe calls skip adapters not built yet.
        aiViewModel!!.currentTtsState.observe(viewLifecycleOwner) {
            currentState = it
            translateHistorAdapter?.update(it, currentTranslate, currentMd5)
            longTranslateHistoryDetailAdapter?.update(it, currentLongTranslate)
        }

        //展示历史记录列表
        aiViewModel!!.translateList.observe(viewLifecycleOwner) {
            if (aiViewModel!!.currentHistoryType == 1) {
                return@observe
            }
            // The short list runs edge to edge with no background, undoing the 16dp margins and
            // item background that the long-list observer sets on the same RecyclerView.
            val param = dataBinding.historyRv.layoutParams as RelativeLayout.LayoutParams
            param.setMargins(0, 0, 0, 0)
            dataBinding.historyRv.layoutParams = param
            dataBinding.historyRv.background = null

            // Built once per view; later emissions fall through to the block below, which only
            // swaps the list and redraws.
            if (translateHistorAdapter == null) {
                translateHistorAdapter = TranslateHistorAdapter(it,
                    aiViewModel,
                    { translate, md5 ->
                        if (currentState == BaseTtsStrategy.State.LOADING) return@TranslateHistorAdapter
                        // Tapping the same side (md5) of the same record (uid) while it is
                        // speaking acts as a stop toggle. Any other tap stops the current speech
                        // and starts the new one.
                        if ((currentState == BaseTtsStrategy.State.SPEAKING) && (md5 == currentMd5) && (translate.uid == currentTranslate?.uid)) {
                            aiViewModel!!.stopTts()
                            return@TranslateHistorAdapter
                        }
                        aiViewModel?.stopTts()

                        currentTranslate = translate
                        currentMd5 = md5

                        // md5 picks the side: a match with topMd5 speaks topContext in topLang,
                        // and a match with bottomMd5 speaks bottomContext in bottomLang. If it
                        // matches neither, nothing starts, though currentTranslate and currentMd5
                        // have already been replaced.
                        if (currentMd5 == translate.topMd5) {
                            aiViewModel!!.startTts(
                                aiViewModel!!.getLangByStr(translate.topLang),
                                translate.topContext
                            )
                        }
                        if (currentMd5 == translate.bottomMd5) {
                            aiViewModel!!.startTts(
                                aiViewModel!!.getLangByStr(translate.bottomLang),
                                translate.bottomContext
                            )
                        }
                    }
                )

                dataBinding.historyRv.layoutManager = LinearLayoutManager(requireActivity())
                dataBinding.historyRv.adapter = translateHistorAdapter
            }

            translateHistorAdapter?.let { adapter ->
                adapter.translateList = it
                adapter.notifyDataSetChanged()
            }
        }

        //展示长翻列表
        aiViewModel!!.longTranslateList.observe(viewLifecycleOwner) {
            if (aiViewModel!!.currentHistoryType == 0) {
                return@observe
            }
            // Converts 16dp to pixels for the left, right and bottom margins.
            val margin = DpUtils.dp2px(requireContext(), 16f)
            val param = dataBinding.historyRv.layoutParams as RelativeLayout.LayoutParams
            param.setMargins(margin, 0, margin, margin)
            dataBinding.historyRv.layoutParams = param
            dataBinding.historyRv.setBackgroundResource(R.drawable.normal_item_bg)
            // Rebuilt on every emission, as the detail adapter below is. A tap opens the detail of
            // that record's translateId; onBack returns to this list.
            longTranslateHistoryAdapter = LongTranslateHistoryAdapter(it) { translateId ->
                dataBinding.historyRv.visibility = View.GONE
                dataBinding.longNsl.visibility = View.VISIBLE
                aiViewModel!!.getLongTranslateDetailList(translateId)
            }
            dataBinding.historyRv.layoutManager = LinearLayoutManager(requireActivity())
            dataBinding.historyRv.adapter = longTranslateHistoryAdapter
        }


        //展示长翻列表详情
        aiViewModel!!.longTranslateDetailList.observe(viewLifecycleOwner) {
            // An empty result is ignored, which also keeps the it[0] reads below in range.
            if (it.isEmpty()) return@observe
            longTranslateHistoryDetailAdapter =
                LongTranslateHistorDetailAdapter(
                    it.toMutableList(),
                    { translate, md5 ->
                        if (currentState == BaseTtsStrategy.State.LOADING) {
                            return@LongTranslateHistorDetailAdapter
                        }
                        if ((currentState == BaseTtsStrategy.State.SPEAKING) && (md5 == currentMd5) && (translate.uid == currentLongTranslate?.uid)) {
                            aiViewModel!!.stopTts()
                            return@LongTranslateHistorDetailAdapter
                        }
                        aiViewModel?.stopTts()

                        currentLongTranslate = translate
                        currentMd5 = md5
                        // Unlike the short list, md5 here only drives the stop toggle; speech is
                        // always rightContext in rightLang.
                        aiViewModel!!.startTts(
                            aiViewModel!!.getLangByStr(translate.rightLang),
                            translate.rightContext
                        )

                    }
                )
            // The label uses the nameId of the _downloadInfoList entry whose speechLanguage name
            // equals the first record's leftLang; the right label below does the same with
            // rightLang.
            dataBinding.leftLangTv.setText(aiViewModel?.let { viewModel ->
                return@let viewModel._downloadInfoList?.find { info ->
                    info.speechLanguage.name == it[0].leftLang
                }?.nameId

            }!!)

            dataBinding.rightLangTv.setText(aiViewModel?.let { viewModel ->
                return@let viewModel._downloadInfoList?.find { info ->
                    info.speechLanguage.name == it[0].rightLang
                }?.nameId

            }!!)

            // Switches off vertical scrolling in this list's own layout manager.
            dataBinding.historyDetailRv.layoutManager =
                object : LinearLayoutManager(requireActivity(), VERTICAL, false) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
            dataBinding.historyDetailRv.adapter = longTranslateHistoryDetailAdapter

            longTranslateHistoryDetailAdapter?.let { adapter ->
                adapter.translateList = it.toMutableList()
                adapter.notifyDataSetChanged()
            }
        }

    }

    /**
     * Returns true, consuming back, only when the detail pane is open: it hides the pane, shows
     * the list again and restores the clear-all label. Otherwise it returns false and leaves back
     * handling to the caller.
     */
    override fun onBack(): Boolean {
        if (dataBinding.longNsl.visibility == View.VISIBLE) {
            dataBinding.longNsl.visibility = View.GONE
            dataBinding.historyRv.visibility = View.VISIBLE
            deviceViewModel.rightText.postValue(getString(R.string.fanyi_clean_all))
            return true
        }
        return false
    }

    /**
     * Shared by both click handlers. It identifies which side of a record was tapped, and together
     * with currentTranslate or currentLongTranslate it decides between stopping and restarting.
     */
    var currentMd5: String? = null

    var currentTranslate: Translate? = null
    var currentLongTranslate: LongTranslate? = null

    /**
     * Asks for confirmation first; only the dialog's confirm action calls deleteAllTranslate and
     * closes the dialog.
     */
    override fun onClickRight() {
        super.onClickRight()
        //清空所有的历史记录
        EarfunDialogUtil.showDoubleBtnDialog(requireActivity(),
            getString(R.string.fanyi_clean_all),
            getString(R.string.fanyi_clean_tip),
            getString(R.string.sure),
            {
                aiViewModel!!.deleteAllTranslate()
                EarfunDialogUtil.dismissDialog()
            },
            true)
    }

    /**
     * Stops any speech still playing when the fragment detaches, drops the two list adapters and
     * blanks the right-button text held by deviceViewModel.
     */
    override fun onDetach() {
        super.onDetach()
        aiViewModel?.stopTts()
        translateHistorAdapter = null
        longTranslateHistoryAdapter = null
        deviceViewModel?.rightText?.postValue("")
    }

}
