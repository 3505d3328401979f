/*
 * Runs the main screen's community tab. It holds a compact white-noise player bar, a local music
 * player and an auto-advancing ad carousel. onViewCreated gets WitheNoiseViewModel and
 * MainViewModel scoped to the activity and CommunityViewModel scoped to this fragment. It then
 * observes their LiveData to update labels, icons and progress, and routes clicks back to them.
 * The carousel is built once per view from the first non-null ad list. A coroutine advances it
 * every five seconds until onDestroyView or onDetach cancels it.
 */
package com.obririx.earfun.page.main.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentMainCommutiyBinding
import com.obririx.earfun.http.model.webvo.ProductHeaderVO
import com.obririx.earfun.page.base.BaseFragment
import com.obririx.earfun.page.main.adapter.DiscoverAdListAdapter
import com.obririx.earfun.page.main.adapter.NoiseMusicListAdapter
import com.obririx.earfun.page.main.viewmodel.CommunityViewModel
import com.obririx.earfun.page.main.viewmodel.MainViewModel
import com.obririx.earfun.page.main.viewmodel.WitheNoiseViewModel
import com.obririx.earfun.utils.DpUtils
import com.obririx.earfun.utils.GlideUtil
import com.obririx.earfun.utils.MediaPlayerUtil
import com.obririx.earfun.utils.ScreenAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CommunityFragment : BaseFragment<FragmentMainCommutiyBinding>() {
    var witheNoiseViewModel: WitheNoiseViewModel? = null
    lateinit var communityViewModel: CommunityViewModel
    var musicListAdapter: NoiseMusicListAdapter? = null
    lateinit var mainViewModel: MainViewModel
    /**
     * The ad list the carousel was built from. Null means it has not been built for the current
     * view. The rotation coroutine also reads it for the page count.
     */
    var adList: List<ProductHeaderVO.Connection>? = null
    /**
     * The rotation coroutine. It runs in GlobalScope, so only the explicit cancel calls stop it.
     */
    var adJob: Job? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_main_commutiy
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        witheNoiseViewModel =
            ViewModelProvider(requireActivity()).get(WitheNoiseViewModel::class.java)
        communityViewModel = ViewModelProvider(this).get(CommunityViewModel::class.java)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        // On tablets, each layout pass of the noise bar resizes the mask. It becomes full height
        // if the carousel is taller than 100 px, otherwise 1/2.5 of the window height; for
        // example, a 2000 px window gives 800.
        dataBinding.noiseClt.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            if (ScreenAdapter.isPad(requireContext())) {
                val layoutParams = dataBinding.maskView.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.height = if (dataBinding.adVp.height > 100) {
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                }else{
                    (ScreenAdapter.WINDOW_HEIGHT.toFloat() / 2.5).toInt()
                }
                dataBinding.maskView.layoutParams = layoutParams
            }
        }
        setMaxWidth(dataBinding.parentRlt)
        // A null loading flag counts as not loading, so the spinner stays hidden.
        witheNoiseViewModel?.isLoadingMusic?.observe(viewLifecycleOwner) {
            dataBinding.progressBar.visibility = if (it == true) View.VISIBLE else View.GONE
        }
        dataBinding.noiseClt.post {
        }
        // currentTime and allTime share timeSb: allTime sets its max and currentTime its progress.
        // Both are milliseconds, as setTime expects.
        communityViewModel.currentTime.observe(viewLifecycleOwner) {
            dataBinding.timeTv.text = setTime(it)
            dataBinding.timeSb.progress = it
        }
        communityViewModel.allTime.observe(viewLifecycleOwner) {
            dataBinding.allTimeTv.text = setTime(it)
            dataBinding.timeSb.max = it
        }
        communityViewModel.isPlaying.observe(viewLifecycleOwner) {
            dataBinding.pauseIv.setImageResource(if (it) R.mipmap.pause else R.mipmap.play)
        }
        // A null or empty mixing name falls back to the current single noise's title. A non-zero
        // string resource nameId is used in preference to the raw name.
        witheNoiseViewModel?.currentMixingName?.observe(viewLifecycleOwner) {
            if (it.isNullOrEmpty()) {
                witheNoiseViewModel?.getCurrentWitheNoise()?.apply {
                    if (nameId != 0)
                        dataBinding.musicTitleTv.text = getString(nameId)
                    else dataBinding.musicTitleTv.text = name
                }
            } else {
                dataBinding.musicTitleTv.text = it
            }
        }

        // The idle icon is hidden first. If the path is non-empty, the single noise's title is
        // shown. Otherwise, if a mix is selected, the generic mixing label is shown, replaced by
        // the custom mix name when one exists. With neither, the icon stays hidden and the title
        // is left unchanged.
        witheNoiseViewModel?.currentMusicPath?.observe(viewLifecycleOwner) {
            dataBinding.playStateIv.visibility = View.GONE

            if (it.isNotEmpty()) {
                dataBinding.playStateIv.visibility = View.VISIBLE
                witheNoiseViewModel?.getCurrentWitheNoise()?.apply {
                    if (nameId != 0)
                        dataBinding.musicTitleTv.text = getString(nameId)
                    else dataBinding.musicTitleTv.text = name
                }
            } else if (witheNoiseViewModel?.isMixingSelecting()?.isNotEmpty() == true) {
                dataBinding.playStateIv.visibility = View.VISIBLE
                dataBinding.musicTitleTv.text = getString(R.string.mixing_noise)
                witheNoiseViewModel?.currentMixingName?.value?.apply {
                    if (isNotEmpty())
                        dataBinding.musicTitleTv.text = this
                }
            }
        }
        // The bar and the more link behave the same. Inside the MediaPlayerUtil.bindNotify
        // callback, playback starts only when nothing is loading, and the noise page is shown
        // either way.
        dataBinding.noiseClt.setOnClickListener {
            MediaPlayerUtil.bindNotify(requireActivity()) {
                if (witheNoiseViewModel?.isLoadingMusic?.value != true) {
                    witheNoiseViewModel?.playNoise()
                }
                mainViewModel.showNoise(true)
            }
        }
        dataBinding.moreTv.setOnClickListener {
            MediaPlayerUtil.bindNotify(requireActivity()) {
                if (witheNoiseViewModel?.isLoadingMusic?.value != true) {
                    witheNoiseViewModel?.playNoise()
                }
                mainViewModel.showNoise(true)
            }
        }
        dataBinding.noisePlayIv.setOnClickListener {
            MediaPlayerUtil.bindNotify(requireActivity()) {
                // Only a true playing state pauses; false or null starts playback.
                if (witheNoiseViewModel?.isPlaying?.value == true) {
                    witheNoiseViewModel?.pauseNoise()
                } else witheNoiseViewModel?.playNoise()
            }
        }
        witheNoiseViewModel?.apply {
            isPlaying?.observe(viewLifecycleOwner) {
                // A null state is ignored. True shows the pause icon and the playing GIF and hides
                // the idle icon; false does the reverse.
                it ?: return@observe
                dataBinding.noisePlayIv.setImageResource(if (it) R.mipmap.first_noise_pause else R.mipmap.first_noise_play)
                dataBinding.playStateIv.visibility = if (it) View.INVISIBLE else View.VISIBLE
                dataBinding.playingStateIv.visibility =
                    if (it) View.VISIBLE else View.INVISIBLE
            }
        }
        GlideUtil.loadGif(
            requireActivity(),
            dataBinding.playingStateIv,
            com.obririx.earfun.R.drawable.iv_eq_selected
        )
        // Cleared so that a recreated view builds its carousel again instead of keeping the
        // previous view's list.
        adList = null
        communityViewModel.adPath.observe(viewLifecycleOwner) {
            // Only the first non-null list builds the carousel. Later emissions, such as those
            // from the getAd call in onResume, are ignored while adList is set.
            if (adList == null && it != null) {
                // The dots show only when there is more than one ad.
                dataBinding.pointLlt.visibility = if (it.size > 1) View.VISIBLE else View.INVISIBLE
                dataBinding.adVp.offscreenPageLimit = 10
                val adapter = DiscoverAdListAdapter(it)
                dataBinding.adVp.adapter = adapter
                dataBinding.pointLlt.removeAllViews()
                // One 8 dp dot per ad, with 10 px margins on each side.
                for (i in it.indices) {
                    val v = ImageView(requireActivity())
                    v.setBackgroundResource(com.obririx.earfun.R.drawable.circle_index)
                    val lp =
                        LinearLayout.LayoutParams(DpUtils.dp2px(requireContext(), 8f), DpUtils.dp2px(requireActivity(), 8f))
                    lp.marginEnd = 10
                    lp.marginStart = 10
                    dataBinding.pointLlt.addView(v, lp)

                }
                // Only the dot whose index equals the selected page is marked selected.
                dataBinding.adVp.registerOnPageChangeCallback(object :
                    ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)

                        dataBinding.pointLlt.apply {
                            for (i in 0 until childCount) {
                                val v = getChildAt(i)
                                v.isSelected = i == position
                            }
                        }
                    }
                })
                // Set after the adapter and dots exist, so the rotation coroutine starts paging
                // only once the carousel is ready.
                adList = it
                adapter.setAdPaths(it)
                adapter.notifyDataSetChanged()
            }
        }
        witheNoiseViewModel?.countdownTime?.observe(viewLifecycleOwner) {
            dataBinding.countTv.visibility = View.GONE
            // The countdown is in seconds and shown as mm:ss; for example, 125 gives "02:05". Zero
            // or less hides the label. Minutes are not capped, so 6000 gives "100:00".
            if (it > 0) {
                dataBinding.countTv.visibility = View.VISIBLE
                dataBinding.countTv.text = "${
                    (it / 60).toString().padStart(
                        2,
                        '0'
                    )
                }:${(it % 60).toString().padStart(2, '0')}"
            }
        }
        communityViewModel.initMusic(requireActivity())
        dataBinding.repeatIv.setOnClickListener {
            // Cycles 0 → 1 → 2 → 0. 1 shows the random icon, 2 the repeat-one icon, and 0 the
            // repeat icon.
            communityViewModel.playMode =
                if (communityViewModel.playMode + 1 > 2) 0 else communityViewModel.playMode + 1
            dataBinding.repeatIv.setBackgroundResource(
                when (communityViewModel.playMode) {
                    1 -> R.mipmap.random_music
                    2 -> R.mipmap.repeat_one_music
                    else -> R.mipmap.repeat_music
                }
            )
        }
        dataBinding.pauseIv.setOnClickListener {
            communityViewModel.playOrPause(requireActivity())
        }
        dataBinding.preIv.setOnClickListener {
            communityViewModel.playPre(requireActivity())
        }
        dataBinding.nextIv.setOnClickListener {
            communityViewModel.playNext(requireActivity())
        }
        // Give both time labels the fixed width of "00:00"
        dataBinding.allTimeTv.post {
            val allWidth = dataBinding.allTimeTv.paint.measureText("00:00").toInt()
            dataBinding.allTimeTv.layoutParams =
                dataBinding.allTimeTv.layoutParams.apply { width = allWidth }
            dataBinding.timeTv.layoutParams =
                dataBinding.timeTv.layoutParams.apply { width = allWidth }
        }
        // Advance the ad carousel every 5 seconds, wrapping to the first page
        adJob = GlobalScope.launch(Dispatchers.Main) {
            // The first advance comes five seconds after the view is created.
            delay(5000)
            while (true) {
                // A tick is skipped while a fake drag is in progress, and also when there are
                // fewer than two ads.
                if (dataBinding.adVp.isFakeDragging == false) {
                    val adListSize = adList?.size ?: 0
                    if (adListSize > 1) {
                        // Wraps at the end; for example, with 3 ads at index 2, next becomes 0.
                        var next = dataBinding.adVp.currentItem + 1
                        if (next > (adList?.size ?: 0) - 1) {
                            next = 0
                        }
                        withContext(Dispatchers.Main) {
                            dataBinding.adVp.setCurrentItem(next, true)
                        }
                    }
                }
                delay(5000)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Ads are requested on every resume, but per view only the first non-null result builds
        // the carousel.
        communityViewModel.getAd()
    }

    override fun onDestroyView() {
        // Cancelled before the view goes away, because the loop reads dataBinding views.
        adJob?.cancel()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

    }

    override fun onDetach() {
        super.onDetach()
        // Cancelled again on detach. Cancelling a job that is already cancelled has no further
        // effect.
        adJob?.cancel()
    }

    /**
     * Converts milliseconds to mm:ss. For example, 125500 gives minute 2 and second 5, so "02:05".
     * 100 or more minutes give three digits.
     */
    fun setTime(time: Int): String {
        val minute = time / (60 * 1000)
        val second = (time % (60 * 1000)) / 1000
        return "${if (minute < 10) "0$minute" else minute}:${if (second < 10) "0$second" else second}"
    }
}
