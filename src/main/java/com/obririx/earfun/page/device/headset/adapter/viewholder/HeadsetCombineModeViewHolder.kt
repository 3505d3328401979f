/*
 * Shows one group of headset settings as a nested, non-scrolling list inside a device-detail page:
 * a title, a tip and a row per function that the headset config lists for this group. On the first
 * `setData`, `initNormalList` builds the row models from
 * `combineModeFunctionList[getCombineIndex()]` and the adapter gets two callbacks. Row taps open
 * sub-pages through `nextPage`, and switch taps send commands to the device or view model. Every
 * `setData`, including the first, then updates the existing models' names, checked states and
 * enabled states from the device's current values and pushes them to the adapter with `setData()`.
 */
package com.obririx.earfun.page.device.headset.adapter.viewholder

import android.view.View
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obririx.earfun.R
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.device.config.base.HeadsetConfig
import com.obririx.earfun.page.base.adapter.NormalListAdapter
import com.obririx.earfun.page.base.adapter.NormalListModel
import com.obririx.earfun.page.device.adapter.viewholder.DeviceDetailBaseViewHolder
import com.obririx.earfun.page.device.headset.viewmodel.HeadsetDetailViewModel
import com.obririx.earfun.page.device.viewmodel.BaseDeviceViewModel
import com.obririx.earfun.utils.ChangeBoldFontUtils
import com.obririx.earfun.utils.ToastUtil

/**
 * Subclasses can override `getCombineIndex` to show a different group from the same config list.
 */
open class HeadsetCombineModeViewHolder(itemView: View) : DeviceDetailBaseViewHolder(itemView) {
    var otherRv: RecyclerView = itemView.findViewById(R.id.other_rv)
    var titleTv: TextView = itemView.findViewById(R.id.title_tv)
    var tipTv: TextView = itemView.findViewById(R.id.tip_tv)

    /**
     * Stays null until the first `setData` and is then reused, so the row list and callbacks are
     * built only once per holder.
     */
    var normalListAdapter: NormalListAdapter? = null

    /**
     * Index into `headsetConfig.combineModeFunctionList`, used only by `initNormalList`.
     */
    open fun getCombineIndex() = 0

    override fun setData(baseDevice: BaseDevice, deviceViewModel: BaseDeviceViewModel<*>) {
        super.setData(baseDevice, deviceViewModel)
        if (normalListAdapter == null) {
            val normalList = ArrayList<NormalListModel>()
            // Only this first bind casts; the device passed here must be a `HeadsetDevice` or the
            // cast throws.
            initNormalList(baseDevice as HeadsetDevice, normalList)
            normalListAdapter = NormalListAdapter(normalList) { tag: String ->
                when (tag) {
                    "EQ" -> { // 均衡器
                        // A tap on the EQ row does nothing while spatial audio, bass enhancement
                        // or manner mode is on, which matches the disabled look set in the refresh
                        // below.
                        if (baseDevice.spatialAudioValue == 1 || baseDevice.bassEnhancementValue == 1 || baseDevice.mannerModeValue == 1) {
                            return@NormalListAdapter
                        }
                        deviceViewModel.nextPage("equailzer")
                    }
                    "CHECK_EAR" -> { // 入耳检测
                        // With an empty mode list the check-ear row is a switch and is handled in
                        // `onSwitchClick`, so only the multi-mode row opens a page.
                        if (baseDevice.headsetConfig.checkEarStateModeList.isNotEmpty()) {
                            deviceViewModel.nextPage("checkear")
                        }
                    }
                    "CUSTOM" -> { // 自定义按键
                        deviceViewModel.nextPage("keycustom")
                    }
                }
            }
            // The switch's `isChecked` is taken as the requested new state; a rejected request
            // resets it to unchecked before returning.
            normalListAdapter!!.onSwitchClick = onSwitchClick@{ tag: String, switch: Switch ->
                    when (tag) {
                        "SPATAIL_AUDIO" -> {
                            // Only an explicit `false` blocks the request; a function missing from
                            // `functionEnable` gives null and is allowed through.
                            if (baseDevice.headsetConfig.functionEnable[HeadsetConfig.DetailFunction.SPATAIL_AUDIO] == false) {
                                switch.isChecked = false
                                ToastUtil.show(R.string.ef_need_ota_tip)
                                return@onSwitchClick
                            }
                            // Spatial audio is refused while LDAC is on, but only for configs that
                            // mark the two as conflicting.
                            if (baseDevice.headsetConfig.isLdacSpatailModeConfict && baseDevice.ldacValue == 1) {
                                switch.isChecked = false
                                ToastUtil.show(itemView.resources.getString(R.string.ldac))
                                return@onSwitchClick
                            }
                            baseDevice.setSpatialAudio(switch.isChecked)
                        }
                        "BASS_ENHANCEMENT" -> {
                            if (baseDevice.headsetConfig.functionEnable[HeadsetConfig.DetailFunction.BASS_ENHANCEMENT] == false) {
                                switch.isChecked = false
                                ToastUtil.show(R.string.ef_need_ota_tip)
                                return@onSwitchClick
                            }
                            baseDevice.setBassEhancement(switch.isChecked)
                        }
                        "MANNER_MODE" -> {
                            if (baseDevice.headsetConfig.functionEnable[HeadsetConfig.DetailFunction.MANNER_MODE] == false) {
                                switch.isChecked = false
                                ToastUtil.show(R.string.ef_need_ota_tip)
                                return@onSwitchClick
                            }
                            baseDevice.setMannerMode(switch.isChecked)
                        }
                        "DISABLE" -> {
                            (deviceViewModel as HeadsetDetailViewModel).switchDisableKey()
                        }
                        "CHECK_EAR" -> {
                            (deviceViewModel as HeadsetDetailViewModel).switchCheckEar()
                        }
                    }
                }
            // Vertical scrolling is turned off so this list doesn't scroll on its own inside the
            // page.
            val layoutManager: LinearLayoutManager = object : LinearLayoutManager(itemView.context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            otherRv.setLayoutManager(layoutManager)
            otherRv.adapter = normalListAdapter
            // Posted so the font change runs on the UI thread after the pending layout, once the
            // rows exist.
            otherRv.post { ChangeBoldFontUtils.changeDefaultFont(itemView.context, otherRv) }
            normalListAdapter?.modelList = normalList
            normalListAdapter?.notifyDataSetChanged()
        }
        // From here on the code runs on every bind and changes the existing models in place
        // instead of rebuilding them.
        val normalList = normalListAdapter!!.modelList
        val eqModel = normalList.find { it.tag == "EQ" }
        // The EQ row shows the selected preset of the selected group. A preset with `nameId` 0
        // uses its plain `name`; if several are marked selected, the last one in order wins.
        deviceViewModel._equailzerList.forEach {
            if (it.select) {
                it.equailzerList.forEach { model ->
                    if (model.select) {
                        eqModel?.name = if (model.nameId != 0) {
                            itemView.context.getString(model.nameId)
                        } else {
                            model.name
                        }
                    }
                }
            }
        }

        if (baseDevice is HeadsetDevice) {
            // For example, spatial 0, bass 1 and manner 0 gives `isEnable = false`; all three must
            // be other than 1 for the row to be enabled.
            eqModel?.isEnable = baseDevice.spatialAudioValue != 1 && baseDevice.bassEnhancementValue != 1 && baseDevice.mannerModeValue != 1
            val spatialAudioModel =
                normalList.find { it.tag == "SPATAIL_AUDIO" }
            spatialAudioModel?.isCheck = baseDevice.spatialAudioValue == 1
            // Enabled is reset to true first so that a conflict which has cleared since the last
            // bind doesn't leave the row disabled.
            spatialAudioModel?.isEnable = true
            if (baseDevice.headsetConfig.isLdacSpatailModeConfict && baseDevice.ldacValue == 1) {
                spatialAudioModel?.isEnable = false
            }
            val bassEnhancementModel =
                normalList.find { it.tag == "BASS_ENHANCEMENT" }
            bassEnhancementModel?.isCheck = baseDevice.bassEnhancementValue == 1
            val mannerModel =
                normalList.find { it.tag == "MANNER_MODE" }
            mannerModel?.isCheck = baseDevice.mannerModeValue == 1
            val disableKeyValue = normalList.find { it.tag == "DISABLE" }
            disableKeyValue?.isCheck = baseDevice.disableKeyValue == 1

            val checkEarModel = normalList.find { it.tag == "CHECK_EAR" }
            checkEarModel?.run {
                // The same two row kinds as in `initNormalList`: a switch when there are no modes,
                // otherwise a row whose text reads open or closed. Here that text comes from
                // `checkEarValue`, not the per-mode states.
                if (baseDevice.headsetConfig.checkEarStateModeList.isNullOrEmpty()) {
                    isCheck = baseDevice.checkEarValue == 1
                } else {
                    val modeId = if (baseDevice.checkEarValue == 1) R.string.ef_dark_open else R.string.ef_dark_close
                    name = itemView.context.getString(modeId)
                }
            }
        }
        normalListAdapter?.modelList = normalList
        // Lets the adapter show the models as they were changed above.
        normalListAdapter?.setData()
    }

    /**
     * Adds rows in a fixed order (EQ, spatial audio, bass, manner, check ear, disable key, custom
     * keys), each only if the group's `functionList` contains that function.
     */
    fun initNormalList(
        baseDevice: HeadsetDevice,
        normalList: ArrayList<NormalListModel>
    ) {
        // Throws if the config has no combine list or the index is out of range.
        val combineModeFunction = baseDevice.headsetConfig.combineModeFunctionList!![getCombineIndex()]
        titleTv.visibility = View.GONE
        // A title or tip resource id of 0 means none, and the view stays hidden.
        if (combineModeFunction.title != 0) {
            titleTv.visibility = View.VISIBLE
            titleTv.setText(combineModeFunction.title)
        }
        tipTv.visibility = View.GONE
        if (combineModeFunction.tip != 0) {
            tipTv.visibility = View.VISIBLE
            tipTv.setText(combineModeFunction.tip)
        }
        val functionList = combineModeFunction.functionList!!
        if (functionList.contains(HeadsetConfig.DetailFunction.EQ)) {
            normalList.add(NormalListModel(itemView.resources.getString(R.string.eq), 1, "", "EQ"))
        }

        if (functionList.contains(HeadsetConfig.DetailFunction.SPATAIL_AUDIO)) {
            // A function with no description entry, or one set to 0, gets an empty sub-text; any
            // other id is loaded as a string. The same rule applies to each switch row below.
            val tipId = combineModeFunction.functionDesList[HeadsetConfig.DetailFunction.SPATAIL_AUDIO]
            normalList.add(
                NormalListModel(
                    itemView.resources.getString(R.string.ef_theat_mode), 5, "", "SPATAIL_AUDIO",
                    baseDevice.spatialAudioValue == 1, isEnable = !(baseDevice.headsetConfig.isLdacSpatailModeConfict
                            && baseDevice.ldacValue == 1), subText = tipId?.let {
                        if (it == 0) {
                            ""
                        } else {
                            itemView.context.getString(it)
                        }
                    } ?: ""
                )
            )
        }
        if (functionList.contains(HeadsetConfig.DetailFunction.BASS_ENHANCEMENT)) {
            val tipId = combineModeFunction.functionDesList[HeadsetConfig.DetailFunction.BASS_ENHANCEMENT]
            normalList.add(
                NormalListModel(
                    itemView.context.getString(R.string.cw100_down), 5, "",
                    "BASS_ENHANCEMENT", baseDevice.bassEnhancementValue == 1,
                    subText = tipId?.let {
                        if (it == 0) {
                            ""
                        } else {
                            itemView.context.getString(it)
                        }
                    } ?: ""
                )
            )
        }
        if (functionList.contains(HeadsetConfig.DetailFunction.MANNER_MODE)) {
            val tipId = combineModeFunction.functionDesList[HeadsetConfig.DetailFunction.MANNER_MODE]
            normalList.add(
                NormalListModel(
                    itemView.context.getString(R.string.cw100_manner), 5, "", "MANNER_MODE",
                    baseDevice.mannerModeValue == 1, subText = tipId?.let {
                        if (it == 0) {
                            ""
                        } else {
                            itemView.context.getString(it)
                        }
                    } ?: ""
                )
            )
        }
        if (functionList.contains(HeadsetConfig.DetailFunction.CHECK_EAR)) {
            // Headsets without separate check-ear modes get a plain switch; the others get a row
            // that opens the check-ear page.
            if (baseDevice.headsetConfig.checkEarStateModeList.isNullOrEmpty()) {
                val tipId = combineModeFunction.functionDesList[HeadsetConfig.DetailFunction.CHECK_EAR]
                normalList.add(
                    NormalListModel(
                        itemView.context.getString(R.string.inr_mode), 5, "", "CHECK_EAR",
                        baseDevice.checkEarValue == 1, subText = tipId?.let {
                            if (it == 0) {
                                ""
                            } else {
                                itemView.context.getString(it)
                            }
                        } ?: ""
                    )
                )
            } else {
                // The row reads open if at least one mode reports `true`; a null result counts as
                // closed.
                var open = false
                baseDevice.headsetConfig.checkEarStateModeList.forEach {
                    if (baseDevice.getCheckEarStateMode(it.type) == true) {
                        open = true
                    }
                }
                val name = itemView.context.getString(R.string.inr_mode)
                val state = itemView.context.getString(if (open) R.string.ef_dark_open else R.string.ef_dark_close)
                normalList.add(
                    NormalListModel(
                        name, 1, state, "CHECK_EAR"
                    )
                )
            }
        }
        // `KEY_CUSTOM` adds the disable-key switch, tagged "DISABLE", and adds the key-settings
        // row only when `keyCustomFunction` contains `CUSTOM`.
        if (functionList.contains(HeadsetConfig.DetailFunction.KEY_CUSTOM)) {
            val tipId = combineModeFunction.functionDesList[HeadsetConfig.DetailFunction.KEY_CUSTOM]
            normalList.add(
                NormalListModel(
                    itemView.context.getString(R.string.disable_key_set), 5, "", "DISABLE",
                    baseDevice.disableKeyValue == 1, subText = tipId?.let {
                        if (it == 0) {
                            ""
                        } else {
                            itemView.context.getString(it)
                        }
                    } ?: ""
                )
            )
            // This lambda's `functionList` hides the outer one, so the check below reads the
            // key-custom list, not the group's list.
            baseDevice.headsetConfig.keyCustomFunction?.let { functionList ->
                if (functionList.contains(HeadsetConfig.KeyCustomFunction.CUSTOM)) {
                    normalList.add(
                        NormalListModel(itemView.context.getString(R.string.keys_setting), 1, "", "CUSTOM")
                    )
                }
            }
        }
    }
}
