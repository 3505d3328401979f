/*
 * Shows one white-noise background image and fades it out when the shared view model selects it as
 * the current background. The item must be passed to setWitheNoise before the view is created.
 * onViewCreated loads the image, sends root taps to the view model's isBgOnClick, and observes
 * currentBgPath. onDrag and onFinishDrag show the image again during a drag and hide it
 * afterwards.
 */
package com.obririx.earfun.page.main.fragment.withenoise

import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentNoiseBgListBinding
import com.obririx.earfun.http.model.webvo.WitheNoiseVo
import com.obririx.earfun.utils.GlideUtil

class WitheNoiseBgListFragment : WitheNoiseBaseFragment<FragmentNoiseBgListBinding>() {
    private var witheNoiseVo: WitheNoiseVo? = null
    /**
     * Store the item before onViewCreated runs; if it is still null then, no image, click listener
     * or observer is set up.
     */
    fun setWitheNoise(witheNoiseVo: WitheNoiseVo?) {
        this.witheNoiseVo = witheNoiseVo
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_noise_bg_list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        witheNoiseVo?.let { witheNoiseVo ->
            if (witheNoiseVo.bgImageId != 0){
                GlideUtil.loadIdWith(requireActivity(),dataBinding.witheBgIv,witheNoiseVo.bgImageId, true)
            }else{
                GlideUtil.loadUrlWith(requireActivity(),dataBinding.witheBgIv,witheNoiseVo.imageOnlineUrl,0,0, true)
            }
            dataBinding.root.setOnClickListener {
                // Posts true on every tap, even when the value is already true.
                witheNoiseViewModel!!.isBgOnClick.value = true
            }
            // Fade this background out once it becomes the current one
            witheNoiseViewModel?.currentBgPath?.observe(viewLifecycleOwner){
                if (it == witheNoiseVo.resPath){
                    dataBinding.witheBgIv.visibility = View.VISIBLE
                    val alphaAnimation = AlphaAnimation(1f, 0f)
                    alphaAnimation.apply {
                        duration = 1000
                        // With fillAfter false the view returns to full alpha when the animation
                        // ends, so onAnimationEnd hides it to keep it from popping back.
                        fillAfter = false
                    }
                    dataBinding.witheBgIv.startAnimation(alphaAnimation)
                    alphaAnimation.setAnimationListener(object : Animation.AnimationListener{
                        override fun onAnimationStart(animation: Animation?) {
                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            dataBinding.witheBgIv.visibility = View.INVISIBLE
                        }

                        override fun onAnimationRepeat(animation: Animation?) {
                        }
                    })
                }
            }
        }
    }
    /**
     * Cancels any running fade and makes the image visible while the user drags; exceptions are
     * swallowed.
     */
    fun onDrag() {
        try {
            dataBinding.witheBgIv.animation?.cancel()
            dataBinding?.witheBgIv?.visibility = View.VISIBLE
        }catch (e: Exception){
        }
    }

    /**
     * Hides the image again only if this page is still the current background; other pages stay
     * visible.
     */
    fun onFinishDrag() {
        try {
            if (witheNoiseViewModel?.currentBgPath?.value == witheNoiseVo?.resPath) {
                dataBinding.witheBgIv.visibility = View.INVISIBLE
            }
        }catch (e: Exception){}
    }


}
