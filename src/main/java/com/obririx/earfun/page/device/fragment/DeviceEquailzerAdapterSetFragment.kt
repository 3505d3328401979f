package com.obririx.earfun.page.device.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentEquailzerAdapterSetBinding
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.device.base.EquailzerType
import com.obririx.earfun.page.device.viewmodel.BaseDeviceViewModel
import com.obririx.earfun.utils.EarfunDialogUtil
import com.obririx.earfun.utils.ToastUtil

import kotlin.math.roundToInt

/**
 * Equalizer page 3: the adaptive EQ test. One step per band: while listening, the user slides the
 * seek bar until that band sounds right; each release is sent to the device. The line marks the
 * bands done so far. After the last band, the curve is saved under a name as an adaptive EQ,
 * made current, and the page returns to the adaptive list.
 */
class DeviceEquailzerAdapterSetFragment :
    DeviceDetailBaseFragment<FragmentEquailzerAdapterSetBinding, BaseDeviceViewModel<BaseDevice>, BaseDevice>() {

    var gains = arrayListOf<Int>()
    var step = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_equailzer_adapter_set
    }

    override fun getTitleId(): Int {
        return R.string.adaptive_equalizer
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        gains = ArrayList(deviceViewModel.device.equalizer.getDefault())
        step = 0
        dataBinding.eqLine.setParent_view(dataBinding.parentNsl)
        dataBinding.eqLine.setTouchEnable(false)
        dataBinding.eqLine.setAdapter(true)
        deviceViewModel.sendEq(gains)
        dataBinding.seekRlt.setOnTouchListener { v, event ->
            // Left end is -10, right end +10.
            val fraction = (event.x / v.width).coerceIn(0f, 1f)
            gains[step] = (fraction * 20 - 10).roundToInt()
            showStep()
            if (event.action == MotionEvent.ACTION_UP) deviceViewModel.sendEq(gains)
            true
        }
        dataBinding.preTv.setOnClickListener {
            if (step > 0) {
                step--
                showStep()
            }
        }
        dataBinding.nextTv.setOnClickListener {
            if (step < gains.size - 1) {
                step++
                showStep()
            } else {
                save()
            }
        }
        dataBinding.seekRlt.post { showStep() }
    }

    fun showStep() {
        dataBinding.eqLine.showGains(gains, deviceViewModel.device.eqLabels())
        dataBinding.eqLine.setAdapterIndex(step)
        dataBinding.preTv.visibility = if (step > 0) View.VISIBLE else View.INVISIBLE
        dataBinding.nextTv.setText(if (step < gains.size - 1) R.string.next_step else R.string.save)
        // Thumb and filled track follow the current band's gain.
        val fraction = (gains[step] + 10) / 20f
        val track = dataBinding.seekRlt.width - dataBinding.seekIv.width
        dataBinding.seekIv.translationX = fraction * track
        dataBinding.seekBg2Iv.pivotX = 0f
        dataBinding.seekBg2Iv.scaleX = fraction
    }

    fun save() {
        EarfunDialogUtil.showCustomEQDialog(requireActivity()) { v ->
            val name = (v as EditText).text.toString().trim()
            if (name.isEmpty()) {
                ToastUtil.show(R.string.name_null)
                return@showCustomEQDialog
            }
            EarfunDialogUtil.dismissDialog()
            deviceViewModel.saveAdapterEq(requireActivity(), name, ArrayList(gains)) { id ->
                deviceViewModel.putCurrentEq(EquailzerType.ADAPTER, id)
                ToastUtil.show(R.string.save_succ)
                deviceViewModel.prePage()
            }
        }
    }
}
