/*
 * Shows the headset's translation history as a ViewPager2 of list pages. Page 0 always holds
 * single translations. A second page, holding long translations grouped by day, exists only when
 * deviceViewModel.isContainRealtime() is true. Lists requested from the activity-scoped
 * AiViewModel arrive through LiveData observers, which copy them into local lists that the
 * adapters hold by reference, then call notifyDataSetChanged. Taps either play an entry through
 * the view model's TTS or, in edit mode, build a selection for batch delete. Tapping a day opens a
 * detail panel that onBack closes before normal back handling runs.
 */
package com.obririx.earfun.page.device.headset.fragment

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.MarginLayoutParamsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.obririx.ai.tts.BaseTtsStrategy
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentDeviceTranslateHistoryBinding
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.page.ai.adapter.LongTranslateHistorDetailAdapter
import com.obririx.earfun.page.ai.adapter.LongTranslateHistoryDateAdapter
import com.obririx.earfun.page.ai.adapter.TranslateHistorAdapter
import com.obririx.earfun.page.ai.viewmodel.AiViewModel
import com.obririx.earfun.page.base.BaseRecyclerViewFragment
import com.obririx.earfun.page.device.fragment.DeviceDetailBaseFragment
import com.obririx.earfun.page.device.headset.viewmodel.HeadsetDetailViewModel
import com.obririx.earfun.room.entity.LongTranslate
import com.obririx.earfun.room.entity.Translate
import com.obririx.earfun.utils.DpUtils
import com.obririx.earfun.utils.EarfunDialogUtil
import com.obririx.earfun.utils.ScreenAdapter
import com.obririx.earfun.utils.ToastUtil
import java.text.SimpleDateFormat
import java.util.TreeSet

class DeviceTranslateHistoryFragment :
        DeviceDetailBaseFragment<FragmentDeviceTranslateHistoryBinding, HeadsetDetailViewModel, HeadsetDevice>() {
    /**
     * Comes from the activity's ViewModelStore, so it is shared with other fragments of the same
     * activity; assigned in onViewCreated and read by every observer and click handler below.
     */
    lateinit var aiViewModel: AiViewModel
    var adapter: TranslateFragmentAdapter? = null
    var translateHistorAdapter: TranslateHistorAdapter? = null
    var longTranslateHistoryAdapter: LongTranslateHistoryDateAdapter? = null
    var longTranslateHistoryDetailAdapter: LongTranslateHistorDetailAdapter? = null
    /**
     * The same list object is passed to TranslateHistorAdapter, so the translateList observer
     * clears and refills it in place instead of building a new adapter.
     */
    var translateList = arrayListOf<Translate>()
    /**
     * Built by the longTranslateList observer as one entry per day, newest day first; shared by
     * reference with the day adapter.
     */
    var longTranslateList = arrayListOf<LongTranslateHistoryDateAdapter.LongTranslateHistoryDate>()
    /**
     * Pages for translateVp2: index 0 is the single-translation list, index 1 the day list and
     * present only when realtime is supported.
     */
    var fragments = arrayListOf<Fragment>()
    /**
     * Last value from currentTtsState; the tap handlers read it to ignore taps while LOADING and
     * to turn a second tap on the playing item into a stop.
     */
    var currentState: BaseTtsStrategy.State? = null

    /**
     * Identifies which text of the playing entry is being spoken, matched against topMd5 or
     * bottomMd5; shared by the short and long tap handlers.
     */
    var currentMd5: String? = null
    var currentTranslate: Translate? = null
    var currentLongTranslate: LongTranslate? = null

    /**
     * Selected entries in edit mode; the adapter gets this same list as editList, so membership
     * changes show after notifyDataSetChanged.
     */
    var translateEditList = arrayListOf<Translate>()
    /**
     * Selected translateIds of long translations; being a set, a repeated add leaves one copy.
     */
    var longTranslateEditList = TreeSet<Long>()


    override fun getLayoutId(): Int {
        return R.layout.fragment_device_translate_history
    }

    override fun getTitle(): String {
        return getString(R.string.fanyi_lishi)
    }

    override fun getPaddingTop(): Float? {
        return 0f
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Root padding is cleared and the top bar is padded by the status bar height plus 15dp so
        // its content sits below the status bar.
        dataBinding.root.setPadding(0, 0, 0, 0)
        dataBinding.topRlt.setPadding(
                dataBinding.topRlt.paddingLeft,
                ScreenAdapter.getStatusBarHeight(requireActivity()) + DpUtils.dp2px(requireActivity(), 15f),
                dataBinding.topRlt.paddingRight,
                dataBinding.topRlt.paddingBottom
        )
        // The tab selector shows only when the second page will be added, keeping the tabs and
        // pages in step.
        dataBinding.selectBgLlt.visibility =
                if (deviceViewModel.isContainRealtime()) View.VISIBLE else View.GONE
        dataBinding.selectLlt.visibility =
                if (deviceViewModel.isContainRealtime()) View.VISIBLE else View.GONE
        aiViewModel = ViewModelProvider(requireActivity() as ViewModelStoreOwner).get(AiViewModel::class.java)

        // Adapters and pages are built once per instance; onBack sets adapter back to null and
        // empties fragments so a later call rebuilds them.
        if (adapter == null) {
            translateHistorAdapter =
                    TranslateHistorAdapter(translateList, aiViewModel = aiViewModel) { translate, md5 ->
                        if (translateHistorAdapter!!.isEdit) {
                            // In edit mode a tap toggles the entry in the selection and plays
                            // nothing.
                            if (translateEditList.contains(translate))
                                translateEditList.remove(translate)
                            else
                                translateEditList.add(translate)

                            // Delete needs at least one selection; select-all shows as checked
                            // once the count equals the full list in the view model, e.g. 4 of 4.
                            dataBinding.deleteTv.isEnabled = translateEditList.size != 0
                            dataBinding.selectAllTv.isSelected =
                                    translateEditList.size == aiViewModel._translateList.size

                            translateHistorAdapter?.notifyDataSetChanged()
                            return@TranslateHistorAdapter
                        }
                        // While TTS is still loading, taps are dropped so only one request is in
                        // flight.
                        if (currentState == BaseTtsStrategy.State.LOADING)
                            return@TranslateHistorAdapter
                        // A tap on the same entry and the same text that is speaking stops
                        // playback instead of restarting it.
                        if (currentState == BaseTtsStrategy.State.SPEAKING) {
                            if (currentTranslate != null && translate.uid == currentTranslate!!.uid && md5 == currentMd5) {
                                aiViewModel.stopTts()
                                return@TranslateHistorAdapter
                            }
                        }
                        // Any other tap stops current speech first; currentTranslate and
                        // currentMd5 are set before startTts so the state observer can mark the
                        // right row.
                        aiViewModel.stopTts()
                        currentTranslate = translate
                        currentMd5 = md5
                        // The md5 from the row picks the text: equal to topMd5 speaks the top text
                        // in topLang, equal to bottomMd5 the bottom text; if both match, both
                        // calls run, top first.
                        if (md5 == translate.topMd5) {
                            aiViewModel.startTts(
                                aiViewModel.getLangByStr(translate.topLang),
                                    translate.topContext
                            )

                        }
                        if (md5 == translate.bottomMd5) {
                            aiViewModel.startTts(
                                aiViewModel.getLangByStr(translate.bottomLang),
                                    translate.bottomContext
                            )
                        }
                    }
            // Copied text goes to the clipboard as plain text under the label "label", followed by
            // a toast.
            translateHistorAdapter?.onCopyCallback = {
                val cmb =
                        requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.setPrimaryClip(ClipData.newPlainText("label", it))
                ToastUtil.show(getString(R.string.copy_tip))
            }
            translateHistorAdapter?.editList = translateEditList
            val translateFragment = BaseRecyclerViewFragment()
            translateFragment.adapter = translateHistorAdapter
            translateFragment.layoutmanager = LinearLayoutManager(requireActivity())
            fragments.add(translateFragment)
            // This adapter only sees the first page; it is replaced below once the optional second
            // page is appended, so the pager ends with both.
            adapter = TranslateFragmentAdapter(
                    fragments,
                    childFragmentManager,
                    viewLifecycleOwner.lifecycle
            )
            dataBinding.translateVp2.adapter = adapter
            // The Long passed in serves two roles: in edit mode it is stored as a selection id,
            // otherwise it is formatted as a day and used to load that day's detail.
            longTranslateHistoryAdapter =
                    LongTranslateHistoryDateAdapter(longTranslateList) {
                        if (longTranslateHistoryAdapter!!.isEdit) {
                            if (longTranslateEditList.contains(it))
                                longTranslateEditList.remove(it)
                            else
                                longTranslateEditList.add(it)
                            dataBinding.deleteTv.isEnabled = longTranslateEditList.size != 0
                            // Select-all is checked only when every entry across all days is
                            // selected; with days of 2 and 3 entries, 5 selections are needed.
                            var size = 0
                            longTranslateList.forEach {
                                size += it.list.size
                            }
                            dataBinding.selectAllTv.isSelected = longTranslateEditList.size == size
                            longTranslateHistoryAdapter?.notifyDataSetChanged()
                            return@LongTranslateHistoryDateAdapter
                        }
                        // Opening a day hides the list and the edit icon and shows longNsl; onBack
                        // checks longNsl to undo this.
                        dataBinding.translateRlt.visibility = View.GONE
                        dataBinding.longNsl.visibility = View.VISIBLE
                        dataBinding.editIv.visibility = View.INVISIBLE
                        dataBinding.detailDateTv.text =
                                SimpleDateFormat("yyyy/MM/dd").format(it)
                        aiViewModel.getLongTranslateDetailList(it)
                    }
            longTranslateHistoryAdapter?.editList = longTranslateEditList
            if (deviceViewModel.isContainRealtime()) {
                val longTranslateFragment = BaseRecyclerViewFragment()
                longTranslateFragment.apply {
                    adapter = longTranslateHistoryAdapter
                    layoutmanager = LinearLayoutManager(this@DeviceTranslateHistoryFragment.requireActivity())
                }
                fragments.add(longTranslateFragment)
            }
            adapter = TranslateFragmentAdapter(
                    fragments,
                    childFragmentManager,
                    viewLifecycleOwner.lifecycle
            )
            dataBinding.translateVp2.adapter = adapter
        }
        // Only requests the lists; results arrive through the observers registered below.
        aiViewModel.getTranslateList_2()
        aiViewModel.getLongTranslateList_2()
        // Posted so selectBgLlt has been measured: selectView is set to half its width and moved
        // with duration 0 onto the tab for currentTranslateType.
        dataBinding.selectBgLlt.post {
            val layoutParams = dataBinding.selectView.layoutParams as RelativeLayout.LayoutParams
            layoutParams.width = dataBinding.selectBgLlt.width / 2
            dataBinding.selectView.layoutParams = layoutParams
            selectAnimation(deviceViewModel.currentTranslateType == 0, 0)
        }
        // Each TTS state change is pushed to both adapters with the current item so the playing
        // row can be marked.
        aiViewModel.currentTtsState.observe(viewLifecycleOwner) {
            currentState = it
            translateHistorAdapter?.update(it, currentTranslate, currentMd5)
            longTranslateHistoryDetailAdapter?.update(it, currentLongTranslate)
        }
        dataBinding.translateVp2.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The empty placeholder follows the list of the page just selected.
                if (position == 0) {
                    dataBinding.nullTv.visibility =
                            if (translateList.size == 0) View.VISIBLE else View.GONE
                } else {
                    dataBinding.nullTv.visibility =
                            if (longTranslateList.size == 0) View.VISIBLE else View.GONE
                }
                selectAnimation(position == 0)
                super.onPageSelected(position)
            }
        })
        dataBinding.faceTv.setOnClickListener {
            // Tab taps are ignored while either list is in edit mode, matching the swipe lock set
            // by editIv.
            if (longTranslateHistoryAdapter!!.isEdit || translateHistorAdapter!!.isEdit)
                return@setOnClickListener
            selectAnimation(true)
            dataBinding.translateVp2.setCurrentItem(0, true)
        }
        dataBinding.realTv.setOnClickListener {
            if (longTranslateHistoryAdapter!!.isEdit || translateHistorAdapter!!.isEdit)
                return@setOnClickListener
            selectAnimation(false)
            dataBinding.translateVp2.setCurrentItem(1, true)
        }
        aiViewModel.translateList.observe(viewLifecycleOwner) {
            translateList.clear()
            translateList.addAll(it)
            // The empty placeholder is updated only when this page is showing; otherwise
            // onPageSelected handles it.
            if (dataBinding.translateVp2.currentItem == 0) {
                dataBinding.nullTv.visibility =
                        if (it.size == 0) View.VISIBLE else View.GONE
            }
            translateHistorAdapter?.notifyDataSetChanged()
        }
        aiViewModel.longTranslateList.observe(viewLifecycleOwner) {
            longTranslateList.clear()
            // Emptiness is judged on the raw list before grouping.
            if (dataBinding.translateVp2.currentItem == 1) {
                dataBinding.nullTv.visibility =
                        if (it.size == 0) View.VISIBLE else View.GONE
            }
            // Group long translations by date
            val dateMap = sortedMapOf<String, TreeSet<Long>>()
            val mutableList = mutableListOf<LongTranslate>()
            mutableList.addAll(it)
            mutableList.forEach {
                // Keys are zero-padded yyyy/MM/dd strings, so the sorted map's string order
                // matches calendar order.
                val dateStr = SimpleDateFormat("yyyy/MM/dd").format(it.time)
                if (!dateMap.containsKey(dateStr)) {
                    val treeSet = TreeSet<Long>()
                    treeSet.add(
                            it.translateId
                    )
                    dateMap[dateStr] = treeSet
                } else {
                    dateMap[dateStr]?.add(
                            it.translateId
                    )
                }
            }
            // Ids in each TreeSet come out ascending, and inserting at index 0 reverses them. For
            // example, ids 3, 7 and 9 end up as 9, 7 and 3. Only the first LongTranslate found for
            // an id is kept. Groups are also inserted at index 0, and the map yields dates in
            // ascending order, so the newest date comes first.
            dateMap.forEach {
                // For each day the whole input list is scanned again by formatted date, so the
                // work grows with days times entries.
                val list = mutableListOf<LongTranslate>()
                val value = mutableListOf<LongTranslate>()
                mutableList.forEach { temp ->
                    if (SimpleDateFormat("yyyy/MM/dd").format(temp.time) == it.key) {
                        value.add(temp)
                    }
                }
                it.value.forEach { t: Long ->
                    var longTranslate: LongTranslate? = null
                    // Only the first entry with a given translateId is kept; later entries with
                    // the same id are dropped.
                    value.forEach { l ->
                        if (longTranslate == null && l.translateId == t)
                            longTranslate = l
                    }
                    if (longTranslate != null)
                        list.add(0, longTranslate!!)
                }
                longTranslateList.add(
                        0, LongTranslateHistoryDateAdapter.LongTranslateHistoryDate(
                        it.key, list
                )
                )
            }
            longTranslateHistoryAdapter?.notifyDataSetChanged()
        }
        aiViewModel.longTranslateDetailList.observe(viewLifecycleOwner) {
            // An empty result is ignored, leaving the previous detail on screen; it also
            // guarantees it[0] exists below.
            if (it.isEmpty())
                return@observe
            // A new detail adapter is made on each emission; its taps follow the same LOADING and
            // SPEAKING rules as the short list but always speak rightContext in rightLang.
            longTranslateHistoryDetailAdapter =
                    LongTranslateHistorDetailAdapter(it.toMutableList()) { item, md5 ->
                        if (currentState == BaseTtsStrategy.State.LOADING)
                            return@LongTranslateHistorDetailAdapter
                        if (currentState == BaseTtsStrategy.State.SPEAKING) {
                            if (currentLongTranslate != null && item.uid == currentLongTranslate!!.uid && md5 == currentMd5) {
                                aiViewModel.stopTts()
                                return@LongTranslateHistorDetailAdapter
                            }
                        }
                        aiViewModel.stopTts()
                        currentLongTranslate = item
                        currentMd5 = md5
                        aiViewModel.startTts(
                            aiViewModel.getLangByStr(item.rightLang),
                                item.rightContext
                        )
                    }
            // Both language labels come from the first item only.
            dataBinding.leftLangTv.text =
                    aiViewModel.getLangNameByStr(requireActivity(), it[0].leftLang)
            dataBinding.rightLangTv.text =
                    aiViewModel.getLangNameByStr(requireActivity(), it[0].rightLang)

            // The list reports that it cannot scroll vertically, so vertical drags are not
            // consumed by the list itself.
            dataBinding.historyDetailRv.layoutManager =
                    object : LinearLayoutManager(requireActivity(), VERTICAL, false) {
                        override fun canScrollVertically(): Boolean {
                            return false
                        }
                    }
            dataBinding.historyDetailRv.adapter = longTranslateHistoryDetailAdapter
            longTranslateHistoryDetailAdapter?.translateList = it.toMutableList()
            longTranslateHistoryDetailAdapter?.notifyDataSetChanged()
        }
        dataBinding.editIv.setOnClickListener {
            // Edit mode toggles on the current page only, and each toggle starts from an empty
            // selection.
            if (dataBinding.translateVp2.currentItem == 0) {
                translateEditList.clear()
                translateHistorAdapter?.isEdit = !translateHistorAdapter!!.isEdit
                translateHistorAdapter?.notifyDataSetChanged()
            } else {
                longTranslateEditList.clear()
                longTranslateHistoryAdapter?.isEdit = !longTranslateHistoryAdapter!!.isEdit
                longTranslateHistoryAdapter?.notifyDataSetChanged()
            }
            // editRlt is flipped on its own rather than from isEdit, so it stays in step only
            // while edit mode is toggled solely through this handler.
            dataBinding.editRlt.visibility =
                    if (dataBinding.editRlt.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            dataBinding.selectAllTv.isSelected = false
            // Swiping is allowed again and then locked if either adapter is still in edit mode.
            dataBinding.translateVp2.setUserInputEnabled(true)
            if (longTranslateHistoryAdapter!!.isEdit || translateHistorAdapter!!.isEdit) {
                dataBinding.translateVp2.setUserInputEnabled(false)
            }
        }
        dataBinding.selectAllTv.setOnClickListener {
            // Both selections are cleared and, when select-all turns on, both are filled with
            // every entry of both pages, whichever page is showing.
            dataBinding.selectAllTv.isSelected = !dataBinding.selectAllTv.isSelected
            dataBinding.deleteTv.isEnabled = false
            translateEditList.clear()
            longTranslateEditList.clear()
            if (dataBinding.selectAllTv.isSelected) {
                dataBinding.deleteTv.isEnabled = true
                translateEditList.addAll(aiViewModel._translateList)
                longTranslateList.forEach {
                    it.list.forEach {
                        longTranslateEditList.add(it.translateId)
                    }
                }
            }
            longTranslateHistoryAdapter?.notifyDataSetChanged()
            translateHistorAdapter?.notifyDataSetChanged()
        }
        dataBinding.deleteTv.setOnClickListener {
            EarfunDialogUtil.showDeleteDialog(requireActivity()) {
                // Only the current page's selection is sent for deletion, after the user confirms
                // in the dialog.
                if (dataBinding.translateVp2.currentItem == 0) {
                    aiViewModel.deleteTranslateList(translateEditList)
                } else
                    aiViewModel.deleteLongTranslateList(longTranslateEditList)
                EarfunDialogUtil.dismissDialog()
            }
        }
        // Posted so the pager has its adapter before the initial page is set without animation.
        dataBinding.translateVp2.post {
            dataBinding.translateVp2.setCurrentItem(
                    deviceViewModel.currentTranslateType, false
            )
        }

    }

    /**
     * Kept so a new selectAnimation can cancel one still running.
     */
    var animator: ValueAnimator? = null
    /**
     * Slides selectView's start margin from its current value to 0 for the first tab or to half of
     * selectBgLlt's width for the second; with a width of 600 it ends at 300. Tab colours change
     * in onAnimationEnd, which Android also calls when a later call cancels this animator, so the
     * colours follow each target in turn.
     */
    fun selectAnimation(isFace: Boolean, time: Long = 200) {
        animator?.cancel()
        animator = ValueAnimator.ofInt(
                (dataBinding.selectView.layoutParams as? ViewGroup.MarginLayoutParams)
                        ?.let { MarginLayoutParamsCompat.getMarginStart(it) }
                        ?: 0,
                if (isFace) 0 else dataBinding.selectBgLlt.width / 2
        )
        animator?.duration = time
        animator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: android.animation.Animator) {
            }

            override fun onAnimationEnd(animation: android.animation.Animator) {
                dataBinding.faceTv.setTextColor(
                        resources.getColor(if (isFace) R.color.yellow else R.color.black)
                )
                dataBinding.realTv.setTextColor(
                        resources.getColor(if (!isFace) R.color.yellow else R.color.black)
                )
            }

            override fun onAnimationCancel(animation: android.animation.Animator) {
            }

            override fun onAnimationRepeat(animation: android.animation.Animator) {
            }
        })
        animator?.addUpdateListener {
            val layoutParams =
                    dataBinding.selectView.layoutParams as RelativeLayout.LayoutParams
            layoutParams.marginStart = it.animatedValue as Int
            dataBinding.selectView.layoutParams = layoutParams
        }
        animator?.start()
    }

    fun copyToClipboard(context: Context, text: String?) {}

    /**
     * Hands ViewPager2 the existing instances from list instead of creating new ones, so the pages
     * keep the adapters assigned to them above.
     */
    class TranslateFragmentAdapter(
            var list: List<Fragment>,
            fragmentManager: FragmentManager,
            lifecycle: Lifecycle
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun getItemCount() = list.size

        override fun createFragment(position: Int): Fragment {
            return list[position]
        }

    }

    /**
     * With the detail panel open, back only closes it and returns true. Otherwise the pages are
     * removed from childFragmentManager at once, the list is cleared and adapter is nulled so
     * onViewCreated rebuilds them, and false lets normal back handling go on.
     */
    override fun onBack(): Boolean {
        if (dataBinding.longNsl.visibility == View.VISIBLE) {
            dataBinding.editIv.visibility = View.VISIBLE
            dataBinding.longNsl.visibility = View.GONE
            dataBinding.translateRlt.visibility = View.VISIBLE
            return true
        }
        adapter = null
        fragments.forEach {
            childFragmentManager.beginTransaction().remove(it).commitNow()
        }
        fragments.clear()
        return false
    }

    override fun onDetach() {
        super.onDetach()
        aiViewModel.destory()
    }
}
