/*
 * Shows the white-noise background page: a pager of one child fragment per noise item, laid over
 * either a still image or a looping video rendered into a GPUPlayerView. onViewCreated wires
 * view-model observers that rebuild the pager, switch between image and video, and scale or fade
 * layers. The pager callback turns a finished swipe into playNoise, while currentIndex, onResume
 * and onPause start and stop the shared NoiseMediaPlayerUtil player. Video playback runs only
 * while mainViewModel.currentIndex is 1.
 */
package com.obririx.earfun.page.main.fragment.withenoise

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.ScaleAnimation
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentWitheNoiseBgBinding
import com.obririx.earfun.utils.GlideUtil
import com.obririx.earfun.utils.NoiseMediaPlayerUtil
import com.daasuu.gpuv.player.GPUPlayerView
import com.google.android.exoplayer2.SimpleExoPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.max

class WitheNoiseBgFragment: WitheNoiseBaseFragment<FragmentWitheNoiseBgBinding>() {

    private var gpuPlayerView: GPUPlayerView? = null

    private var lastscale = 0f

    private val MIN_SCALE = 0.85f
    private val MIN_ALPHA = 0.5f

    override fun getLayoutId(): Int {
        return R.layout.fragment_withe_noise_bg
    }
    /**
     * The adapter holds this same list object, so refilling it in place and notifying the adapter
     * updates the pager; the page callback also forwards drag start and end to every entry.
     */
    var musicFragments = arrayListOf<WitheNoiseBgListFragment>()
    var adapter: NoiseFragmentAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        witheNoiseViewModel?.getMusicList(requireActivity())

        val data = mainViewModel.witheNoiseBgScale
        data.observe(viewLifecycleOwner) {
            if (it == null)
                return@observe
            // True shrinks both layers from 1.15 back to 1.0, false enlarges them to 1.15, each
            // pivoting on the view's centre; fillAfter keeps the final scale after the 500 ms run.
            val scale = if (it) {
                ScaleAnimation(
                    1.15f, 1.0f, 1.15f, 1.0f,
                    dataBinding.textureView.width / 2f,
                    dataBinding.textureView.height / 2f
                )
            } else {
                ScaleAnimation(
                    1.0f, 1.15f, 1.0f, 1.15f,
                    dataBinding.textureView.width / 2f,
                    dataBinding.textureView.height / 2f
                )
            }
            scale.duration = 500
            scale.fillAfter = true
            dataBinding.textureView.startAnimation(scale)

            // The pager gets the same animation as the video container so both layers stay the
            // same size.
            val scale2 = if (it) {
                ScaleAnimation(
                    1.15f, 1.0f, 1.15f, 1.0f,
                    dataBinding.noiseBgVp.width / 2f,
                    dataBinding.noiseBgVp.height / 2f
                )
            } else {
                ScaleAnimation(
                    1.0f, 1.15f, 1.0f, 1.15f,
                    dataBinding.noiseBgVp.width / 2f,
                    dataBinding.noiseBgVp.height / 2f
                )
            }
            scale2.duration = 500
            scale2.fillAfter = true
            dataBinding.noiseBgVp.startAnimation(scale2)

        }

        mainViewModel.currentIndex.observe(viewLifecycleOwner){
            if (it != 1){
                NoiseMediaPlayerUtil.pause()
                gpuPlayerView?.visibility = View.GONE
                dataBinding.textureView.visibility = View.GONE
            }else{
                // The video is shown again only when the still image is hidden, which the
                // background observer sets only for video backgrounds; the container itself is
                // always shown again.
                if (dataBinding.witheBgIv.visibility == View.INVISIBLE){
                    NoiseMediaPlayerUtil.resume()
                    gpuPlayerView?.visibility = View.VISIBLE
                }
                dataBinding.textureView.visibility = View.VISIBLE
            }
        }

        // The pager indicator stays hidden while the mixing background view is visible, whatever
        // showPointLlt says.
        witheNoiseViewModel?.showPointLlt!!.observe(viewLifecycleOwner){
            if (dataBinding.fallingBallView.visibility == View.VISIBLE){
                dataBinding.recyclerviewPagerIndicator.visibility = View.INVISIBLE
                return@observe
            }
            dataBinding.recyclerviewPagerIndicator.visibility =
                if (it) View.VISIBLE else View.INVISIBLE
        }

        // The video view is built in code, fills and centres in the textureView container, and is
        // resumed once here after being added.
        gpuPlayerView = GPUPlayerView(requireActivity())
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        gpuPlayerView?.layoutParams = params
        dataBinding.textureView.addView(gpuPlayerView)
        gpuPlayerView?.onResume()


        dataBinding.fallingBallView.setOnClickListener {
            witheNoiseViewModel?.isBgOnClick?.postValue(true)
        }

        dataBinding.noiseBgVp.registerOnPageChangeCallback(pageChangeCallback)


        witheNoiseViewModel?.currentWitheNoiseList?.observe(viewLifecycleOwner){
            // An empty list leaves the current pages untouched. The adapter is created only once,
            // and every later list replaces all child fragments with new ones, each given its
            // noise item before the pager asks for it.
            if (it.isNotEmpty()) {
                if (adapter == null || dataBinding.noiseBgVp.adapter !== adapter){
                    adapter = NoiseFragmentAdapter(this.musicFragments, this.childFragmentManager, viewLifecycleOwner.lifecycle)
                    dataBinding.noiseBgVp.adapter = adapter
                    dataBinding.noiseBgVp.offscreenPageLimit = 3
                }
                musicFragments.clear()
                it.forEach {noiseVo ->
                    val fragment = WitheNoiseBgListFragment()
                    fragment.setWitheNoise(noiseVo)
                    musicFragments.add(fragment)
                }
                adapter?.notifyDataSetChanged()
                dataBinding.recyclerviewPagerIndicator.selectedDotColor = resources.getColor(R.color.orange)
                dataBinding.recyclerviewPagerIndicator.itemCount = it.size
                // Indicator shows at most 5 dots, with itemCount set to the real number of pages.
                dataBinding.recyclerviewPagerIndicator.dotCount = 5
            }
        }
        witheNoiseViewModel?.currentMixingBg?.observe(viewLifecycleOwner){
            it?.let { it1 ->
                GlideUtil.loadUrl(requireActivity(), dataBinding.fallingBallView,
                    it1, 0
                )
            }
        }

        witheNoiseViewModel?.currentMusicPath?.observe(viewLifecycleOwner){
            // Changes that arrive while not resumed are ignored; onResume re-syncs the pager
            // itself after a short delay.
            if (!isResumed)
                return@observe
            if (it.isNotEmpty()) {
                // The non-animated jump only realigns the pager with the view model's index.
                dataBinding.noiseBgVp.setCurrentItem(witheNoiseViewModel!!.getCurrentWitheNoiseIndex(), false)
            }
        }

        witheNoiseViewModel?.currentBgPath?.observe(viewLifecycleOwner){
            // Paths containing local or online show the still image and hide the video view; any
            // other path is played as video and, once the player is ready, resumed only if
            // currentIndex is 1, then resized to cover the screen.
            if (it!=null) {
                if (it.contains("local")){
                    gpuPlayerView?.visibility = View.INVISIBLE
                    dataBinding.witheBgIv.visibility = View.VISIBLE
                }else if (it.contains("online")){
                    gpuPlayerView?.visibility = View.INVISIBLE
                    dataBinding.witheBgIv.visibility = View.VISIBLE
                }
                else {
                    gpuPlayerView?.visibility = View.VISIBLE
                    dataBinding.witheBgIv.visibility = View.INVISIBLE
                    NoiseMediaPlayerUtil.initPlayer(requireActivity(), gpuPlayerView!!, it) {
                        if (mainViewModel.currentIndex.value != null && mainViewModel.currentIndex.value == 1)
                            NoiseMediaPlayerUtil.resume()
                        changeVideoSize(it)
                    }
                }
            }
        }
        mainViewModel.isShowMixingBg.observe(viewLifecycleOwner){
            // Fades the mixing background in over one second only when it was GONE, so repeated
            // true values don't restart the fade; false hides it at once.
            if (it){
                if (dataBinding.fallingBallView.visibility == View.GONE){
                    dataBinding.fallingBallView.visibility = View.VISIBLE
                    val alphaAnimation = AlphaAnimation(0.0f, 1.0f)
                    alphaAnimation.duration = 1000
                    alphaAnimation.fillAfter = false
                    dataBinding.fallingBallView.startAnimation(alphaAnimation)
                }
            }
            else dataBinding.fallingBallView.visibility = View.GONE
        }
    }

    /**
     * Pages are the given fragments themselves, so createFragment returns existing instances by
     * position rather than building new ones.
     */
    class NoiseFragmentAdapter(var list: List<Fragment>, fragmentManager: FragmentManager, lifecycle: Lifecycle): FragmentStateAdapter(fragmentManager, lifecycle){
        override fun createFragment(position: Int): Fragment {
            return list[position]
        }

        override fun getItemCount(): Int = list.size

        // Each page is keyed by its fragment, so a refilled list replaces the pages rather than reusing old ones.
        override fun getItemId(position: Int): Long = System.identityHashCode(list[position]).toLong()

        override fun containsItem(itemId: Long): Boolean = list.any { System.identityHashCode(it).toLong() == itemId }
    }

    override fun onResume() {
        super.onResume()
        // Mirrors onPause: playback is resumed only when currentIndex is 1.
        if (mainViewModel.currentIndex.value != null && mainViewModel.currentIndex.value == 1)
            NoiseMediaPlayerUtil.resume()
        if (witheNoiseViewModel?.currentMusicPath?.value != null && witheNoiseViewModel!!.currentMusicPath.value!!.isNotEmpty()) {
            // After a 200 ms delay, switches to the main thread and moves the pager to the view
            // model's current index, making up for path updates skipped while the fragment was not
            // resumed.
            GlobalScope.launch {
                delay(200)
                withContext(Dispatchers.Main) {
                    dataBinding.noiseBgVp.setCurrentItem(witheNoiseViewModel!!.getCurrentWitheNoiseIndex(), false)
                }
            }
        }

    }
    override fun onPause() {
        super.onPause()
        if (mainViewModel.currentIndex.value != null && mainViewModel.currentIndex.value == 1)
            NoiseMediaPlayerUtil.pause()
    }

    /**
     * Set when a scroll reaches SETTLING and cleared after each page selection, so only a
     * selection that follows a settle calls playNoise.
     */
    var isScrolled = false
    private var pageChangeCallback = object : ViewPager2.OnPageChangeCallback(){
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)

        }

        override fun onPageSelected(position: Int) {
            if (isScrolled)
                witheNoiseViewModel?.playNoise(position)
            // The indicator follows every selection, whether or not it came from a settle.
            dataBinding.recyclerviewPagerIndicator.position = position
            isScrolled = false
        }

        override fun onPageScrollStateChanged(state: Int) {
            // DRAGGING tells every page that a drag began and IDLE tells them it ended; SETTLING
            // only arms isScrolled for the coming onPageSelected.
            if (state == ViewPager2.SCROLL_STATE_DRAGGING){
                musicFragments.forEach {
                    it.onDrag()
                }
            }
            if (state == ViewPager2.SCROLL_STATE_SETTLING){
                isScrolled = true
            }
            if (state == ViewPager2.SCROLL_STATE_IDLE){
                musicFragments.forEach {
                    it.onFinishDrag()
                }
            }
            super.onPageScrollStateChanged(state)

        }
    }

    /**
     * First sizes the container to the video's pixel size, then scales it uniformly so it covers
     * the screen. Each factor is the screen dimension over the video dimension, and the bigger
     * of the two is used. For example, a 1080x2340 screen and a 1920x1080 video
     * give width 1080/1920 ≈ 0.56 and height 2340/1080 ≈ 2.17, so both axes scale by 2.17.
     */
    fun changeVideoSize(player: SimpleExoPlayer) {
        val layoutParams = dataBinding.textureView.layoutParams
        val videoWidth: Int = player.videoSize.width
        val videoHeight: Int = player.videoSize.height
        layoutParams.width = videoWidth
        layoutParams.height = videoHeight
        dataBinding.textureView.layoutParams = layoutParams
        val deviceHeight = getDeviceRealHeight(requireActivity()).toFloat()
        val deviceWidth = getDeviceRealWidth(requireActivity()).toFloat()
        val videoHeightF = videoHeight.toFloat()
        val videoWidthF = videoWidth.toFloat()
        val heightScale = deviceHeight / videoHeightF
        val widthScale = deviceWidth / videoWidthF
        val scale = max(widthScale, heightScale)
        dataBinding.textureView.scaleX = scale
        dataBinding.textureView.scaleY = scale
    }

    //获取真实的屏幕高度
    private fun getDeviceRealHeight(context: Context): Int {
        // Context must be an Activity or the cast throws; getRealMetrics gives the full display
        // size, including the area used by system bars.
        val windowManager = (context as Activity).windowManager
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getRealMetrics(outMetrics)
        val height = outMetrics.heightPixels
        return height
    }

    //获取真实的屏幕宽度
    private fun getDeviceRealWidth(context: Context): Int {
        // Same lookup as the height helper but returns the full display width in pixels.
        val windowManager = (context as Activity).windowManager
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getRealMetrics(outMetrics)
        val width = outMetrics.widthPixels
        return width
    }
}
