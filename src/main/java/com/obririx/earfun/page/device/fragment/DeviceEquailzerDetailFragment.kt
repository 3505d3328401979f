package com.obririx.earfun.page.device.fragment

import android.os.Bundle
import android.view.View
import android.widget.EditText

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentEquailzerDetailBinding
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.device.base.EquailzerListModel
import com.obririx.earfun.device.base.EquailzerType
import com.obririx.earfun.page.device.adapter.viewholder.DeviceEquailzerGalleryAdapter
import com.obririx.earfun.page.device.viewmodel.BaseDeviceViewModel
import com.obririx.earfun.page.device.weight.EqLineView
import com.obririx.earfun.utils.EarfunDialogUtil
import com.obririx.earfun.utils.ToastUtil

/**
 * Shows gains on an EqLineView. The line drops a first and last entry when both labels are
 * empty, so one padding entry is added at each end; the touch-end callback gives them back.
 */
internal fun EqLineView.showGains(gains: List<Int>, labels: List<String>) {
    updateTime(
        arrayListOf(gains.first()).apply { addAll(gains); add(gains.last()) },
        arrayListOf("").apply { addAll(labels); add("") }
    )
}

/** Band labels of the device, or band numbers when the config names none. */
internal fun BaseDevice.eqLabels(): List<String> =
    config.getEquailerYAxis() ?: equalizer.getDefault().indices.map { "${it + 1}" }

/**
 * Equalizer page 1: the group picked on the list (custom, OLUV or FERNANDA). Its curves are listed
 * below the line; a tap applies one. For the custom group the line can be dragged (each release is
 * sent and kept as the last custom EQ), reset to flat, and saved under a name.
 */
class DeviceEquailzerDetailFragment :
    DeviceDetailBaseFragment<FragmentEquailzerDetailBinding, BaseDeviceViewModel<BaseDevice>, BaseDevice>() {

    var gains = arrayListOf<Int>()
    var galleryAdapter: DeviceEquailzerGalleryAdapter? = null

    val isCustom get() = deviceViewModel.equailzerType == EquailzerType.CUSTOM

    fun group(): EquailzerListModel? = deviceViewModel._equailzerList.find { it.type == deviceViewModel.equailzerType }

    override fun getLayoutId(): Int {
        return R.layout.fragment_equailzer_detail
    }

    override fun getTitleId(): Int {
        return group()?.titleId ?: R.string.eq
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val device = deviceViewModel.device
        val group = group()
        dataBinding.titleTv.setText(group?.detailTitleId.takeIf { it != 0 } ?: (if (isCustom) R.string.custom_equalizer else R.string.eq))
        dataBinding.subtitleTv.setText(group?.detailSubId.takeIf { it != 0 } ?: (if (isCustom) R.string.custom_eq_tips else R.string.preset_eq_tips))
        // Starts from the selected curve, else (custom) from the unsaved last custom EQ, else flat.
        val start = group?.equailzerList?.find { it.select }?.dataList
            ?: deviceViewModel.getLastCustomEq()?.takeIf { isCustom && it.isNotEmpty() }
            ?: device.equalizer.getDefault()
        gains = ArrayList(start)
        dataBinding.eqLine.setParent_view(dataBinding.parentNsl)
        dataBinding.eqLine.setTouchEnable(isCustom)
        dataBinding.eqLine.showGains(gains, device.eqLabels())
        dataBinding.eqLine.setOnTouchListener(EqLineView.onTouchListener { list, isEnd ->
            if (!isEnd) return@onTouchListener
            gains = ArrayList(list.subList(1, list.size - 1))
            deviceViewModel.sendEq(gains)
            deviceViewModel.putLastCustomEq(EquailzerType.CUSTOM, -1, gains)
        })
        dataBinding.resetIv.visibility = if (isCustom) View.VISIBLE else View.GONE
        dataBinding.resetIv.setOnClickListener {
            gains = ArrayList(device.equalizer.getDefault())
            dataBinding.eqLine.showGains(gains, device.eqLabels())
            deviceViewModel.sendEq(gains)
            deviceViewModel.putLastCustomEq(EquailzerType.CUSTOM, -1, gains)
        }
        deviceViewModel.rightText.postValue(if (isCustom) getString(R.string.save) else "")

        galleryAdapter = DeviceEquailzerGalleryAdapter(group?.equailzerList) { position ->
            group()?.equailzerList?.getOrNull(position)?.let {
                gains = ArrayList(it.dataList)
                dataBinding.eqLine.showGains(gains, device.eqLabels())
                deviceViewModel.sendEq(it.dataList)
                deviceViewModel.putCurrentEq(deviceViewModel.equailzerType, it.id)
            }
        }
        dataBinding.eqRv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        dataBinding.eqRv.adapter = galleryAdapter
        deviceViewModel.equailzerListLiveData.observe(viewLifecycleOwner) {
            galleryAdapter?.modelList = group()?.equailzerList
            galleryAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Saves the line as a new custom EQ named in the dialog, and makes it the current EQ.
     */
    override fun onClickRight() {
        super.onClickRight()
        if (!isCustom) return
        EarfunDialogUtil.showCustomEQDialog(requireActivity()) { v ->
            val name = (v as EditText).text.toString().trim()
            if (name.isEmpty()) {
                ToastUtil.show(R.string.name_null)
                return@showCustomEQDialog
            }
            EarfunDialogUtil.dismissDialog()
            val data = ArrayList(gains)
            deviceViewModel.saveCustomEq(requireActivity(), name, data) { id ->
                deviceViewModel.putCurrentEq(EquailzerType.CUSTOM, id)
                ToastUtil.show(R.string.save_succ)
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        deviceViewModel.rightText.postValue("")
        galleryAdapter = null
    }
}
