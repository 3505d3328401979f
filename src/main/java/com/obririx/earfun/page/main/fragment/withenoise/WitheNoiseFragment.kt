/*
 * Drives a white-noise player screen: a play bar, a title and timer area, a popup menu, and a
 * panel (selectNsl) that slides up over them with category tabs over a ViewPager2 of noise grids.
 * Most of the screen's state comes from observing LiveData on witheNoiseViewModel and
 * mainViewModel, and clicks mostly write back to those view models. Each list from
 * musicListLiveData adds a tab title, a page fragment and a LoadMoreWrapper for every category not
 * seen before, and refreshes the data of the ones already seen. tabList and musicFragments must
 * grow together, because the tab mediator reads tabList[position] while the pager shows
 * musicFragments[position]. Several handlers return early while a panel or top-bar animation is
 * still running, so a new slide never starts over a running one.
 */
package com.obririx.earfun.page.main.fragment.withenoise

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentWitheNoiseBinding
import com.obririx.earfun.page.base.BaseRecyclerViewFragment
import com.obririx.earfun.page.base.adapter.EndlessRecyclerOnScrollListener
import com.obririx.earfun.page.base.adapter.LoadMoreWrapper
import com.obririx.earfun.page.main.adapter.DiscoverNoiseAdapter
import com.obririx.earfun.page.main.viewmodel.WitheNoiseViewModel
import com.obririx.earfun.utils.DpUtils
import com.obririx.earfun.utils.GlideUtil
import com.obririx.earfun.utils.MediaPlayerUtil
import com.obririx.earfun.utils.ScreenAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlin.math.max

/**
 * Pages are kept as fragment instances in musicFragments, and the pager adapter hands those same
 * instances back.
 */
class WitheNoiseFragment : WitheNoiseBaseFragment<FragmentWitheNoiseBinding>() {
    /**
     * Built on the first musicListLiveData emission; while it is null the pager, tab mediator and
     * tab listener have not been set up yet.
     */
    var adapter: NoiseFragmentAdapter? = null
    /**
     * Assigned by initPopupWindom at the end of onViewCreated; until then a moreIv tap does
     * nothing because of the safe call.
     */
    var popupWindow: PopupWindow? = null


    /**
     * Tab titles in page order; index i must name the page at musicFragments[i].
     */
    var tabList = ArrayList<String>()
    /**
     * Keyed by category name; having a key means that category already has a page and a tab, which
     * is how repeated emissions avoid duplicates.
     */
    var tabsAdapter = HashMap<String, LoadMoreWrapper>()
    /**
     * Grows only by appending, so a category's page index never moves once added.
     */
    var musicFragments = ArrayList<Fragment>()
    override fun getLayoutId(): Int {
        return R.layout.fragment_withe_noise
    }
    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first, so queued downloads start again after
        // returning to the screen.
        witheNoiseViewModel.startDownloadEnqueue()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // While selectNsl is still sliding, a tap here is ignored rather than starting a second
        // collapse over the first.
        dataBinding.topView.setOnClickListener {
            val animation = dataBinding.selectNsl.animation
            if (animation != null && !animation.hasEnded()) {
                return@setOnClickListener
            }
            showPlayView()
        }
        dataBinding.moreIv.setOnClickListener {
            popupWindow?.showAsDropDown(it, 0, 0)
        }
        // Only a true value shows the spinner; false and null both hide it.
        witheNoiseViewModel.isLoadingMusic.observe(viewLifecycleOwner) {
            dataBinding.progressBar.visibility = if (it == true) View.VISIBLE else View.GONE
        }

        // An empty mixing name falls back to the current noise's title: a nonzero nameId is read
        // as a string resource, and 0 means use the raw name instead.
        witheNoiseViewModel.currentMixingName.observe(viewLifecycleOwner) {
            if (it.isNullOrEmpty()) {
                witheNoiseViewModel?.getCurrentWitheNoise()?.let { currentNoise ->
                    if (currentNoise.nameId != 0) {
                        dataBinding.musicTitleTv.text = getString(currentNoise.nameId)
                    } else {
                        dataBinding.musicTitleTv.text = currentNoise.name
                    }
                }
            } else {
                dataBinding.musicTitleTv.text = it
                // Only a named mix passes its name to MediaPlayerUtil; the fallback title is not
                // passed on.
                MediaPlayerUtil.setTitleName(it)
            }
        }

        // A non-empty path means a single noise is selected: history is saved, the mixing
        // background is hidden and the title follows that noise. An empty path while a mix is
        // selected shows the generic mixing title, but only when the mix has no name of its own.
        witheNoiseViewModel?.currentMusicPath?.observe(viewLifecycleOwner) {
            dataBinding.collectTv.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (it.isNotEmpty()) {
                witheNoiseViewModel?.saveHistory()

                mainViewModel?.isShowMixingBg?.postValue(false)
                witheNoiseViewModel?.getCurrentWitheNoise()?.let { currentNoise ->
                    if (currentNoise.nameId != 0) {
                        dataBinding.musicTitleTv.text = getString(currentNoise.nameId)
                    } else {
                        dataBinding.musicTitleTv.text = currentNoise.name
                    }
                }
            } else {
                if (!witheNoiseViewModel.isMixingSelecting().isNullOrEmpty()) {
                    if (witheNoiseViewModel.currentMixingName.value.isNullOrEmpty()) {
                        dataBinding.musicTitleTv.text = getString(R.string.mixing_noise)
                        MediaPlayerUtil.setTitleName(getString(R.string.mixing_noise))
                    }
                }

            }

        }
        // Any non-null value jumps to the mixing tab; the value itself is not read.
        witheNoiseViewModel?.isSelectMyMixing?.observe(viewLifecycleOwner) {
            if (it != null) {
                showMixingTag()

            }
        }

        // Any non-null value opens the selection panel; showSelectMusic still does nothing while
        // showView is visible.
        witheNoiseViewModel?.isBgOnClick?.observe(viewLifecycleOwner) {
            if (it == null) {
                return@observe
            }
            showSelectMusic()

        }
        witheNoiseViewModel?.isCollect?.observe(viewLifecycleOwner) {
            // The collect icon sits in the top drawable slot, and its highlighted form shows when
            // isCollect is true.
            dataBinding.collectTv.setCompoundDrawablesWithIntrinsicBounds(
                0,
                if (it) R.mipmap.withe_noise_collect_h else R.mipmap.withe_noise_collect,
                0,
                0
            )

        }

        // Once historyLlt has faded below half opacity (the panel is scrolled well up), this tap
        // collapses the panel instead of opening the collect list.
        dataBinding.moreCollectRlt.setOnClickListener {
            if (dataBinding.historyLlt.alpha < 0.5f) {
                showPlayView()
                return@setOnClickListener
            }
            // The same three steps are used by the history row and the popup items: set moreType,
            // ask the main screen to show the list, then post the list for that type.
            witheNoiseViewModel?.moreType = WitheNoiseViewModel.MORE_TYPE_COLLECT
            mainViewModel.showMoreNoise.postValue(true)
            witheNoiseViewModel?.postMusicList()
        }
        dataBinding.moreHistoryRlt.setOnClickListener {
            if (dataBinding.historyLlt.alpha < 0.5f) {
                showPlayView()
                return@setOnClickListener
            }
            witheNoiseViewModel?.moreType = WitheNoiseViewModel.MORE_TYPE_HISTORY
            mainViewModel.showMoreNoise.postValue(true)
            witheNoiseViewModel?.postMusicList()
        }

        dataBinding.collectTv.setOnClickListener {
            witheNoiseViewModel?.collectNoise()
        }
        // The animated equalizer gif is loaded once; the isPlaying observer below only toggles its
        // visibility.
        GlideUtil.loadGif(
            requireActivity(),
            dataBinding.playingStateIv,
            R.drawable.iv_eq_selected
        )

        // A null value leaves the icons as they are. While playing, the gif replaces the static
        // state icon and the button shows pause; otherwise the static icon and the play button
        // show.
        witheNoiseViewModel?.isPlaying?.observe(viewLifecycleOwner) { isPlaying ->
            if (isPlaying != null) {
                dataBinding.playStateIv.visibility = View.VISIBLE
                dataBinding.playingStateIv.visibility = View.VISIBLE
                dataBinding.noisePlayIv.setImageResource(if (isPlaying == true) R.mipmap.noise_pause else R.mipmap.noise_play)
                if (isPlaying == true) {
                    dataBinding.playStateIv.visibility = View.INVISIBLE
                    dataBinding.playingStateIv.visibility = View.VISIBLE
                } else {
                    dataBinding.playStateIv.visibility = View.VISIBLE
                    dataBinding.playingStateIv.visibility = View.INVISIBLE
                }
            }
        }
        // Seconds become mm:ss, e.g. 125 gives 2 and 5, shown as "02:05". padStart only adds
        // digits, so 6000 shows "100:00". Zero or negative values hide the timer.
        witheNoiseViewModel?.countdownTime?.observe(viewLifecycleOwner) {
            dataBinding.countTv.visibility = View.GONE
            if (it > 0) {
                dataBinding.countTv.visibility = View.VISIBLE
                val minute = it / 60
                val second = it % 60
                dataBinding.countTv.text =
                    minute.toString().padStart(2, '0') + ":" + second.toString().padStart(2, '0')
            }
        }
        dataBinding.noisePlayIv.setOnClickListener {
            // A null isPlaying counts as not playing, so the first tap starts playback.
            val isPlaying = witheNoiseViewModel?.isPlaying?.value == true
            if (isPlaying) {
                witheNoiseViewModel?.pauseNoise()
            } else {
                witheNoiseViewModel?.playNoise()
            }

        }
        // Swallow clicks so they don't reach the views underneath
        dataBinding.playStateRlt.setOnClickListener {

        }
        // Empty handler so taps on the top bar are consumed here and do not reach the views
        // underneath.
        dataBinding.topRlt.setOnClickListener {

        }
        witheNoiseViewModel?.musicListLiveData?.observe(viewLifecycleOwner) {
            if (adapter == null) {
                adapter = NoiseFragmentAdapter(musicFragments, requireActivity())
                dataBinding.noiseVp.adapter = adapter
                // Each tab gets a custom view whose text width is set to the measured width of its
                // title, so labels are not clipped or padded by wrap rules.
                TabLayoutMediator(
                    dataBinding.noiseTab,
                    dataBinding.noiseVp
                ) { tab, position ->
                    val view =
                        LayoutInflater.from(requireActivity()).inflate(R.layout.withe_noise_tab, null)
                    val tabNameTv = view.findViewById<TextView>(R.id.tab_name_tv)

                    tabNameTv.text = tabList[position]
                    val tabNameWidth = tabNameTv.paint.measureText(tabList[position])
                    val layoutParams = tabNameTv.layoutParams as RelativeLayout.LayoutParams


                    // E.g. a title measuring 84.6 px becomes 84 px on a phone and 184 px on a pad,
                    // where the extra 100 px widen the touch area.
                    layoutParams.width = tabNameWidth.toInt() + if (ScreenAdapter.isPad(requireContext())) 100 else 0
                    tabNameTv.layoutParams = layoutParams

                    tab.customView = view
                }.attach()
                // The selected tab shows white text and its indicator; unselected tabs use
                // translucent white and hide the indicator. Reselection changes nothing.
                dataBinding.noiseTab.addOnTabSelectedListener(object :
                    TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        val view = tab?.customView?.findViewById<TextView>(R.id.tab_name_tv)
                        view?.setTextColor(
                            requireActivity().resources.getColor(
                                R.color.text_white
                            )
                        )
                        tab?.customView?.findViewById<View>(R.id.select_view)?.visibility =
                            View.VISIBLE
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                        val view = tab?.customView?.findViewById<TextView>(R.id.tab_name_tv)
                        view?.setTextColor(Color.parseColor("#99FFFFFF"))
                        tab?.customView?.findViewById<View>(R.id.select_view)?.visibility =
                            View.GONE
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {

                    }
                })
            }
            // The page count before this emission; comparing it afterwards tells whether any new
            // category added a page.
            val pages = musicFragments.size
            it.forEach { (tag, adPaths) ->
                val category = tag.name
                // Uses the same containsKey test as the next block, so a title is appended exactly
                // when a page is, keeping both lists aligned.
                if (tabsAdapter.containsKey(category).not()) tabList.add(category)
                if (tabsAdapter.containsKey(category).not()) {
                    val adapter = DiscoverNoiseAdapter(adPaths) { witheNoiseVo, _ ->
                        witheNoiseViewModel?.changeTag(witheNoiseVo)
                        witheNoiseViewModel?.playNoise(witheNoiseVo)
                    }
                    val loadMoreWrapper = LoadMoreWrapper(adapter)
                    // A category with at least one item carrying mixingInfo gets a
                    // MixingNoiseFragment. Any other category gets a 3-column grid that uses the
                    // wrapper and the shared load-more listener. The wrapper is stored for both
                    // kinds, but only the grid page is given it.
                    val baseFragment =
                        if (adPaths.find { it1 -> it1.mixingInfo != null } != null) {
                            MixingNoiseFragment()
                        } else {
                            BaseRecyclerViewFragment().apply {
                                layoutmanager = GridLayoutManager(this@WitheNoiseFragment.requireActivity(), 3)
                                onScrollListener = this@WitheNoiseFragment.onScrollListener
                                this.adapter = loadMoreWrapper
                            }
                        }
                    musicFragments.add(baseFragment)
                    tabsAdapter[category] = loadMoreWrapper
                }
                (tabsAdapter[category]?.adapter as DiscoverNoiseAdapter).adPaths = adPaths
                tabsAdapter[category]?.notifyDataSetChanged()
                tabsAdapter[category]?.adapter?.notifyDataSetChanged()
            }
            // Keeps up to 10 pages on each side alive, so switching between categories does not
            // recreate their fragments.
            dataBinding.noiseVp.offscreenPageLimit = 10
            adapter?.list = musicFragments
            // The pager is told only when a page was added: re-notifying the same pages while they are
            // attached breaks FragmentStateAdapter ("Design assumption violated").
            try {
                if (musicFragments.size != pages) adapter?.notifyDataSetChanged()
            } catch (e: Exception) {

            }
        }

        // true opens the screen: center and bottom are hidden, the panel is scrolled to the top,
        // the layout is sized, and then three 1500 ms entrance animations run. false hides the
        // overlay, using GONE for center and bottom.
        mainViewModel.showNoise.observe(viewLifecycleOwner) {
            if (it == true) {
                dataBinding.centerRlt.visibility = View.INVISIBLE
                dataBinding.bottomLlt.visibility = View.INVISIBLE
                dataBinding.selectNsl.scrollTo(0, 0)
                // Posted so that root and playStateRlt already have measured sizes. E.g. root
                // 2000, play bar y 300 and height 200 give starY 1500, so topView is 750 and vpLlt
                // is 1500.
                dataBinding.root.post {
                    val starY =
                        dataBinding.root.height - dataBinding.playStateRlt.y - dataBinding.playStateRlt.height
                    dataBinding.topView.layoutParams.height = (starY / 4 * 2).toInt()
                    dataBinding.topView.layoutParams = dataBinding.topView.layoutParams
                    dataBinding.vpLlt.layoutParams.height = starY.toInt()
                    dataBinding.vpLlt.layoutParams = dataBinding.vpLlt.layoutParams
                    // The panel is told how tall its spacer is, likely for its fling and
                    // scroll-bottom logic.
                    dataBinding.selectNsl.topHeight = dataBinding.topView.layoutParams.height
                }
                dataBinding.topRlt.post {
                    dataBinding.topRlt.visibility = View.VISIBLE
                    // The top bar starts three of its own heights above its place and drops in,
                    // while the panel rises by its own height and the play bar fades in.
                    val animation = TranslateAnimation(
                        0f,
                        0f,
                        -dataBinding.topRlt.height.toFloat() * 3,
                        0f
                    )
                    animation.duration = 1500
                    animation.fillAfter = false
                    dataBinding.topRlt.startAnimation(animation)
                    dataBinding.selectNsl.visibility = View.VISIBLE
                    dataBinding.playStateRlt.visibility = View.VISIBLE
                    val animation2 = TranslateAnimation(
                        0f,
                        0f,
                        dataBinding.selectNsl.height.toFloat(),
                        0f
                    )
                    animation2.duration = 1500
                    animation2.fillAfter = false
                    dataBinding.selectNsl.startAnimation(animation2)
                    val animation3 = AlphaAnimation(0f, 1f)
                    animation3.duration = 1500
                    animation3.fillAfter = false
                    dataBinding.playStateRlt.startAnimation(animation3)
                }

            } else {

                dataBinding.topRlt.visibility = View.INVISIBLE
                dataBinding.selectNsl.visibility = View.INVISIBLE
                dataBinding.playStateRlt.visibility = View.INVISIBLE

                dataBinding.centerRlt.visibility = View.GONE
                dataBinding.bottomLlt.visibility = View.GONE
            }
        }

        // Pushes the top bar below the status bar plus a fixed 25 dp gap.
        dataBinding.topRlt.setPadding(
            0,
            ScreenAdapter.getStatusBarHeight(requireActivity()) + DpUtils.dp2px(
                requireActivity(),
                25f
            ),
            0,
            0
        )
        dataBinding.arrowIv.setOnClickListener {
            back()
        }
        dataBinding.selectMusicTv.setOnClickListener {
            showSelectMusic()
        }
        // i2 is the new scrollY. When vpLlt is starY tall (as set in showNoise), num equals
        // topView's height. E.g. with num 750, scroll 0 gives alpha 1, 375 gives 0.5 and 750 gives
        // 0, and that 0.5 mark is what the click handlers test.
        dataBinding.selectNsl.setOnScrollChangeListener { scrollView, i, i2, i3, i4 ->
            val starY =
                dataBinding.root.height - dataBinding.playStateRlt.y - dataBinding.playStateRlt.height
            val num = dataBinding.topView.height - (starY - dataBinding.vpLlt.height)
            val lan = (num - i2) / num
            dataBinding.historyLlt.alpha = lan
        }

        // A fling flagged true collapses the panel.
        dataBinding.selectNsl.onFlingCallback = {
            if (it) showPlayView()
        }
        // Tapping the history block while it is mostly faded collapses the panel; at higher
        // opacity the tap does nothing here.
        dataBinding.historyLlt.setOnClickListener {
            if (dataBinding.historyLlt.alpha < 0.5f) {
                showPlayView()
            }
        }

        dataBinding.setCountTv.setOnClickListener {
            // The timer label and the set-timer button both open the same countdown picker.
            mainViewModel?.showCountDown?.postValue(true)
        }
        dataBinding.countTv.setOnClickListener {
            mainViewModel?.showCountDown?.postValue(true)
        }
        // Built last, so moreIv only works once onViewCreated has finished.
        initPopupWindom()
    }

    /**
     * The popup is as wide as its widest label plus 100 dp. The inner max with 0 does not change a
     * width that is already non-negative. It is focusable and closes on an outside touch, and each
     * item closes it before opening its list type.
     */
    fun initPopupWindom() {
        val view = layoutInflater.inflate(R.layout.popup_withe_noise_more, null)
        val collectTv = view.findViewById<TextView>(R.id.collect_tv)
        val historyTv = view.findViewById<TextView>(R.id.history_tv)
        val mixingTv = view.findViewById<TextView>(R.id.mixing_tv)
        var maxWidth =
            max(
                max(mixingTv.paint.measureText(mixingTv.text.toString()).toInt(), 0),
                historyTv.paint.measureText(historyTv.text.toString()).toInt()
            )
        maxWidth = max(maxWidth, collectTv.paint.measureText(collectTv.text.toString()).toInt())
        popupWindow = PopupWindow(
            view,
            maxWidth + DpUtils.dp2px(requireActivity(), 100f),
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply { isFocusable = true }
        popupWindow?.isOutsideTouchable = true
        popupWindow?.animationStyle = R.style.Popupanim
        collectTv.setOnClickListener {
            popupWindow?.dismiss()
            witheNoiseViewModel?.moreType = WitheNoiseViewModel.MORE_TYPE_COLLECT
            mainViewModel.showMoreNoise.postValue(true)
            witheNoiseViewModel?.postMusicList()
        }
        historyTv.setOnClickListener {
            popupWindow?.dismiss()
            witheNoiseViewModel?.moreType = WitheNoiseViewModel.MORE_TYPE_HISTORY
            mainViewModel.showMoreNoise.postValue(true)
            witheNoiseViewModel?.postMusicList()
        }
        mixingTv.setOnClickListener {
            popupWindow?.dismiss()
            witheNoiseViewModel?.moreType = WitheNoiseViewModel.MORE_TYPE_MIXING
            mainViewModel.showMoreNoise.postValue(true)
            witheNoiseViewModel?.postMusicList()
        }
    }

    /**
     * Clears showView, then fades the four regions in over 700 ms with one shared AlphaAnimation.
     * At the end they become visible only if showNoise is still true, and invisible otherwise. The
     * listener is added after start but before the first frame, so it still fires.
     */
    fun showPlayingView() {
        dataBinding.showView.visibility = View.GONE
        val animation = AlphaAnimation(0f, 1f)
        animation.duration = 700
        animation.fillAfter = false
        dataBinding.bottomLlt.startAnimation(animation)
        dataBinding.centerRlt.startAnimation(animation)
        dataBinding.topRlt.startAnimation(animation)
        dataBinding.playStateRlt.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                if (mainViewModel.showNoise?.value == true) {
                    dataBinding.centerRlt.visibility = View.VISIBLE
                    dataBinding.bottomLlt.visibility = View.VISIBLE
                    dataBinding.topRlt.visibility = View.VISIBLE
                    dataBinding.playStateRlt.visibility = View.VISIBLE
                } else {
                    dataBinding.centerRlt.visibility = View.INVISIBLE
                    dataBinding.bottomLlt.visibility = View.INVISIBLE
                    dataBinding.topRlt.visibility = View.INVISIBLE
                    dataBinding.playStateRlt.visibility = View.INVISIBLE
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
    }

    /**
     * The reverse of showPlayingView: showView appears and the four regions fade out and end GONE.
     * onBack uses showView's visibility to undo this.
     */
    fun hidePlayingView() {
        dataBinding.showView.visibility = View.VISIBLE
        val animation = AlphaAnimation(1f, 0f)
        animation.duration = 700
        animation.fillAfter = false
        dataBinding.bottomLlt.startAnimation(animation)
        dataBinding.centerRlt.startAnimation(animation)
        dataBinding.topRlt.startAnimation(animation)
        dataBinding.playStateRlt.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                dataBinding.centerRlt.visibility = View.GONE
                dataBinding.bottomLlt.visibility = View.GONE
                dataBinding.topRlt.visibility = View.GONE
                dataBinding.playStateRlt.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })

    }

    /**
     * Collapses the panel: it slides down by its own height in 500 ms and then becomes GONE, while
     * center and bottom fade in and become VISIBLE. witheNoiseBgScale uses setValue, so it must
     * run on the main thread.
     */
    fun showPlayView() {
        witheNoiseViewModel.showPointLlt.postValue(true)
        mainViewModel.witheNoiseBgScale.value = false
        val animation = TranslateAnimation(
            0f,
            0f,
            0f,
            dataBinding.selectNsl.height.toFloat()
        )
        animation.duration = 500
        animation.fillAfter = false
        dataBinding.selectNsl.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                dataBinding.selectNsl.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        val animation2 = AlphaAnimation(0f, 1f)
        animation2.duration = 500
        animation2.fillAfter = false
        dataBinding.bottomLlt.startAnimation(animation2)
        dataBinding.centerRlt.startAnimation(animation2)

        animation2.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                dataBinding.centerRlt.visibility = View.VISIBLE
                dataBinding.bottomLlt.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
    }

    /**
     * Opens the panel, the reverse of showPlayView. It does nothing while showView is visible,
     * i.e. while the playing view is hidden. The panel rises from its own height while center and
     * bottom fade to INVISIBLE.
     */
    fun showSelectMusic() {
        if (dataBinding.showView.visibility == View.VISIBLE) {
            return
        }
        witheNoiseViewModel.showPointLlt.postValue(false)
        dataBinding.arrowIv.setImageResource(R.mipmap.withe_arrow)
        val animation = TranslateAnimation(
            0f,
            0f,
            dataBinding.selectNsl.height.toFloat(),
            0f
        )
        animation.duration = 500
        animation.fillAfter = false
        dataBinding.selectNsl.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                dataBinding.selectNsl.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        val animation2 = AlphaAnimation(1f, 0f)
        animation2.duration = 500
        animation2.fillAfter = false
        dataBinding.bottomLlt.startAnimation(animation2)
        dataBinding.centerRlt.startAnimation(animation2)
        animation2.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                dataBinding.centerRlt.visibility = View.INVISIBLE
                dataBinding.bottomLlt.visibility = View.INVISIBLE
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        mainViewModel.witheNoiseBgScale.value = true
    }

    /**
     * Always consumes back. If the playing view is hidden it is restored first; otherwise the
     * whole noise screen closes.
     */
    override fun onBack(): Boolean {
        if (dataBinding.showView.visibility == View.VISIBLE) {
            showPlayingView()
            return true
        }
        back()
        return true
    }

    /**
     * Ignored while the 1500 ms top-bar entrance is still running. Otherwise it restores the
     * regions and the menu button, then closes the screen through mainViewModel.
     */
    fun back() {
        if (dataBinding.topRlt.animation != null) {
            if (dataBinding.topRlt.animation?.hasEnded() == false) {
                return
            }
        }
        dataBinding.moreIv.visibility = View.VISIBLE

        dataBinding.playStateRlt.visibility = View.VISIBLE
        dataBinding.bottomLlt.visibility = View.VISIBLE
        dataBinding.centerRlt.visibility = View.VISIBLE
        witheNoiseViewModel.showPointLlt.postValue(false)
        // Writes only when the value is false, so observers are not re-notified with a value they
        // already had; a null value is left as it is.
        if (mainViewModel.witheNoiseBgScale.value == false) {
            mainViewModel.witheNoiseBgScale.value = true
        }
        mainViewModel.showNoise(false)
    }


    /**
     * Shared by every grid page; created with the fragment, so it exists before any page is built.
     * It does nothing while data is loading or when the view model says no more pages are needed.
     */
    var onScrollListener: EndlessRecyclerOnScrollListener = object :
        EndlessRecyclerOnScrollListener() {
        override fun onLoadMore(recyclerView: RecyclerView) {
            if (witheNoiseViewModel?.isLoadingData == true) {
                return
            }
            // The cast matches the grid pages, whose adapter is always the LoadMoreWrapper set up
            // in the musicListLiveData observer.
            val adapter = recyclerView.adapter as LoadMoreWrapper
            if (witheNoiseViewModel.isNeedLoadMore) {
                adapter.setLoadState(adapter.LOADING)
                // The footer shows loading until the view model's callback marks it complete.
                witheNoiseViewModel.getMoreMusicList {
                    adapter.setLoadState(
                        adapter.LOADING_COMPLETE
                    )
                }
            }
        }
    }

    /**
     * createFragment returns the stored instance rather than a new one, so each page is the same
     * fragment object that the musicListLiveData observer built.
     */
    class NoiseFragmentAdapter(list: List<Fragment>, fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {
        var list = list

        override fun getItemCount(): Int {
            return list.size
        }

        override fun createFragment(position: Int): Fragment {
            return list[position]
        }
    }


    /**
     * Opens the panel if needed, selects the last tab and scrolls the panel to its bottom; this
     * relies on the mixing category being the last tab.
     */
    fun showMixingTag() {
        if (dataBinding.selectNsl.visibility != View.VISIBLE) {
            showSelectMusic()
        }
        dataBinding.noiseVp.currentItem = dataBinding.noiseTab.tabCount - 1
        dataBinding.selectNsl.scrollBottom()
    }
}
