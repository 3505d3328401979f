/*
 * Shows a sleep countdown panel with a wheel of seven durations and start, pause, continue, end
 * and close controls. Start turns the wheel position into seconds and calls startCountDown, while
 * pause, continue and end call pauseNoise, playNoise and endCountDown on the view model. Each
 * handler first calls countButton to hide all buttons and then shows only the ones for the next
 * step: picker, then running (pause, end), then paused (continue, end), then back to the picker.
 * countdownTime updates the mm:ss text and returns the panel to the picker when it reaches zero or
 * below.
 */
package com.obririx.earfun.page.main.fragment.withenoise

import android.os.Bundle
import android.view.View
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentCountDownBinding
import com.obririx.earfun.utils.DpUtils
import com.obririx.earfun.utils.ScreenAdapter

class WitheNoiseCountDownFragment : WitheNoiseBaseFragment<FragmentCountDownBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_count_down
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The top padding is the status bar height plus 25dp, so the content starts below the
        // status bar.
        dataBinding.root.setPadding(0,ScreenAdapter.getStatusBarHeight(requireActivity()) + DpUtils.dp2px(requireActivity(),25f),0,0)
        dataBinding.countBackTv.setOnClickListener {

        }

        dataBinding.countStartTv.setOnClickListener {
            witheNoiseViewModel?.let {
                // Wheel position to countdown length in seconds
                val time =   when(dataBinding.countWp.currentItemPosition    ){
                    0 -> {
                        300
                    }
                    1 -> {
                        600
                    }
                    2 -> {
                        1200
                    }
                    3 ->{
                        1800
                    }
                    4->{
                        3600
                    }
                    5->{
                        5400
                    }
                    6-> {
                        7200
                    }
                    else ->{
                        300
                    }
                }
                it.startCountDown(time)
            }
            // The layout switches to the running state even when the view model is null and no
            // countdown started.
            dataBinding.selectCountLlt.visibility = View.GONE
            dataBinding.countTv.visibility = View.VISIBLE
            countButton()
            dataBinding.countEndTv.visibility = View.VISIBLE
            dataBinding.countPauseTv.visibility = View.VISIBLE
        }
        dataBinding.countPauseTv.setOnClickListener {
            witheNoiseViewModel?.pauseNoise()
            countButton()
            dataBinding.countEndTv.visibility = View.VISIBLE
            dataBinding.countConitueTv.visibility = View.VISIBLE
        }
        // Closes the panel, stops the countdown and pauses the noise, then resets the layout to
        // the picker.
        dataBinding.countEndTv.setOnClickListener {
            mainViewModel?.showCountDown?.postValue(false)
            witheNoiseViewModel?.endCountDown()
            witheNoiseViewModel?.pauseNoise()
            countButton()
            dataBinding.countTv.visibility = View.GONE
            dataBinding.selectCountLlt.visibility = View.VISIBLE
            dataBinding.countStartTv.visibility = View.VISIBLE
        }
        // Resumes playback only; the end button stays visible from the pause step.
        dataBinding.countConitueTv.setOnClickListener {
            witheNoiseViewModel?.playNoise()
            countButton()
            dataBinding.countPauseTv.visibility = View.VISIBLE
        }
        dataBinding.countWp.setItemTextSize(DpUtils.dp2px(requireActivity(),20f))
        dataBinding.countWp.selectedItemTextColor = requireActivity().getColor(R.color.text_white)
        dataBinding.countWp.itemTextColor = requireActivity().getColor(R.color.text_white)
        dataBinding.countWp.itemTextSize = DpUtils.dp2px(requireActivity(),20f)
        dataBinding.countWp.isCurved = true
        val sleepList = arrayListOf(
            getString(R.string.auto_off_5_min),
            getString(R.string.auto_off_10_min),
            getString(R.string.time_20_min),
            getString(R.string.auto_off_30_min),
            getString(R.string.auto_off_60_min),
            getString(R.string.auto_off_90_min),
            getString(R.string.auto_off_120_min),
        )
        // All seven durations are visible at once.
        dataBinding.countWp.visibleItemCount = sleepList.size
        dataBinding.countWp.setData(sleepList)
        witheNoiseViewModel?.countdownTime?.observe(viewLifecycleOwner){
            // Zero or negative means the countdown is over, so the picker and start button come
            // back.
            if (it <= 0){
                countButton()
                dataBinding.countTv.visibility = View.GONE
                dataBinding.selectCountLlt.visibility = View.VISIBLE
                dataBinding.countStartTv.visibility = View.VISIBLE
            }else{
                // For example, 3599 gives 59:59 and 5400 gives 90:00; minutes are not capped at
                // 59.
                dataBinding.countTv.text = "${(it / 60).toString().padStart(2, '0')}:${(it % 60).toString().padStart(2, '0')}"
            }
        }
        dataBinding.closeIv.setOnClickListener {
            mainViewModel?.showCountDown?.postValue(false)
        }
        // An empty listener makes the root clickable, so taps on the panel do not reach the views
        // behind it.
        dataBinding.root.setOnClickListener {  }
    }

    /**
     * Hides all five buttons; each caller then shows the ones its new state needs.
     */
    fun countButton(){
        dataBinding.countStartTv.visibility = View.GONE
        dataBinding.countBackTv.visibility = View.GONE
        dataBinding.countConitueTv.visibility = View.GONE
        dataBinding.countEndTv.visibility = View.GONE
        dataBinding.countPauseTv.visibility = View.GONE
    }

}
