/*
 * Builds the screen where the user picks which action each gesture on a headset button performs.
 * onViewCreated sets up either a head-mounted layout with plus, minus and NC buttons or a
 * left/right earbud layout, shows the gesture rows the config supports, and wires each row to
 * showExtendFunction, which opens or closes an option list under the row. Picks go to
 * deviceViewModel.setKey, and noise-control picks first open a mode dialog. Device changes come in
 * through deviceUpdate and updateKey, which refresh labels, the disable switch and any open lists.
 * The selected states of the button selector views decide which button getButton reports, and
 * adapterList records which lists are open.
 */
package com.obririx.earfun.page.device.headset.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentKeyCustomBinding
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.device.base.DeviceType
import com.obririx.earfun.device.config.base.HeadsetConfig
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.ButtonTypeEnum
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.KeyOperateEnum
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.KeyOperateEnum.*
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.KeyTypeEnum
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.KeyTypeEnum.*
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.NoiseModeEnum
import com.obririx.earfun.page.device.fragment.DeviceDetailBaseFragment
import com.obririx.earfun.page.device.headset.adapter.HeadsetKeyAdapter
import com.obririx.earfun.page.device.headset.viewmodel.HeadsetDetailViewModel
import com.obririx.earfun.utils.EarfunDialogUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Relies on the base class for dataBinding, deviceViewModel, the title and right-button hooks, and
 * the deviceUpdate callback. Nearly every method reads the current button through getButton, so
 * the selector views must already be set before keys are read or written.
 */
class HeadsetKeyFragment : DeviceDetailBaseFragment<FragmentKeyCustomBinding, HeadsetDetailViewModel, HeadsetDevice>() {

    /**
     * Coroutine that closes the reset loading dialog after the configured delay. The dialog's
     * callback cancels it.
     */
    var dismissJob: Job? = null
    /**
     * Title and switch inside the included keyDisableIn layout. Both are looked up in
     * onViewCreated and stay null before that.
     */
    var disableTv: TextView? = null
    var disableSw: Switch? = null

    /**
     * One entry per gesture whose option list is open; a null entry means the list is closed.
     * updateKey refreshes only the non-null adapters.
     */
    var adapterList = HashMap<KeyTypeEnum, HeadsetKeyAdapter?>()
    /**
     * Maps each gesture to the label that shows its current action. updateKey dereferences it with
     * !!, so it must be built before any key refresh.
     */
    var updateTvMap: Map<KeyTypeEnum, TextView>? = null

    override fun getTitleId(): Int {
        return R.string.title_keys_setting
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_key_custom
    }

    override fun deviceUpdate(device: HeadsetDevice?) {
        super.deviceUpdate(device)
        // Each device change re-renders the labels, the switch and the open lists for the button
        // that is selected now.
        updateKey(device)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        disableTv = dataBinding.keyDisableIn.findViewById(R.id.title_tv)
        disableSw = dataBinding.keyDisableIn.findViewById(R.id.list_sw)

        // Pairs each gesture with its summary label so updateKey can write the label from the
        // gesture type alone.
        updateTvMap = mapOf(
            ONE_CLICK to dataBinding.oneClickTv,
            DOUBLE_CLICK to dataBinding.doubleClickTv,
            TRIPLE_CLICK to dataBinding.tripleClickTv,
            LONG_PRESS to dataBinding.longPressTv,
            CALL_TRIPLE_CLICK to dataBinding.callTripleClickTv,
            CALL_LONG_PRESS to dataBinding.callLongPressTv
        )
        // Head-mounted devices use the plus, minus and NC selectors, and plus starts selected.
        // getButton checks left and right first, so this branch depends on neither of those being
        // selected.
        if (deviceViewModel.device.deviceType?.type == DeviceType.Type.HEAD_PHONE) {
            dataBinding.tipTv.text = getString(R.string.hp200_key_set_tips)
            dataBinding.headsetRlt.visibility = View.GONE
            dataBinding.headmountedRlt.visibility = View.VISIBLE
            dataBinding.headmountedIv.setBackgroundResource(deviceViewModel.device.getHeadMountedKeySetImage())
            dataBinding.plusIv.isSelected = true
            dataBinding.minusIv.isSelected = false
            dataBinding.ncIv.isSelected = false
            dataBinding.plusIv.setOnClickListener {
                // A tap on the button that is already selected does nothing. Otherwise exactly one
                // of the three selectors is marked, open lists are closed, and the keys are
                // re-read for the new button.
                if (dataBinding.plusIv.isSelected) return@setOnClickListener
                dataBinding.plusIv.isSelected = true
                dataBinding.minusIv.isSelected = false
                dataBinding.ncIv.isSelected = false
                resetExtendView()
                updateKey(deviceViewModel.device)
            }
            dataBinding.minusIv.setOnClickListener {
                if (dataBinding.minusIv.isSelected) return@setOnClickListener
                dataBinding.plusIv.isSelected = false
                dataBinding.minusIv.isSelected = true
                dataBinding.ncIv.isSelected = false
                resetExtendView()
                updateKey(deviceViewModel.device)
            }
            dataBinding.ncIv.setOnClickListener {
                if (dataBinding.ncIv.isSelected) return@setOnClickListener
                dataBinding.plusIv.isSelected = false
                dataBinding.minusIv.isSelected = false
                dataBinding.ncIv.isSelected = true
                resetExtendView()
                updateKey(deviceViewModel.device)
            }
        } else {
            dataBinding.tipTv.text = getString(R.string.key_set_tips)
            // Earbud layout: the icons come from the device, and selectKey(true) makes left the
            // starting button and fills in the disable texts. The next two lines set the same
            // selection again directly.
            dataBinding.leftIv.setImageResource(deviceViewModel.device.getKeyLeftIcon())
            dataBinding.rightIv.setImageResource(deviceViewModel.device.getKeyRightIcon())
            selectKey(true)
            dataBinding.leftSelectIv.isSelected = true
            dataBinding.rightSelectIv.isSelected = false
            // The icon and the selector of each side both switch to that side.
            dataBinding.leftIv.setOnClickListener {
                selectKey(true)
            }
            dataBinding.leftSelectIv.setOnClickListener {
                selectKey(true)
            }
            dataBinding.rightSelectIv.setOnClickListener {
                selectKey(false)
            }
            dataBinding.rightIv.setOnClickListener {
                selectKey(false)
            }
            // The disable row and its tip appear only when the config lists DISABLE_LEFT_RIGHT.
            // headsetConfig is dereferenced with !! here.
            if (deviceViewModel.device?.headsetConfig!!.keyCustomFunction?.contains(
                    HeadsetConfig.KeyCustomFunction.DISABLE_LEFT_RIGHT
                ) == true) {
                dataBinding.keyDisableIn.visibility = View.VISIBLE
                dataBinding.keyDisableTipTv.visibility = View.VISIBLE
            }
        }
        // Sends the switch's new checked state to the side that is selected. Any state other than
        // left selected targets the right key.
        disableSw?.setOnClickListener {
            if (dataBinding.leftSelectIv.isSelected) deviceViewModel.device.setDisableLeftKey(
                disableSw?.isChecked == true
            ) else deviceViewModel.device.setDisableRightKey(
                disableSw?.isChecked == true
            )
        }
        // Row visibility follows the gestures present in the current button's function map. It is
        // computed once, for the starting button.
        val functions = getKeyFunctions()
        dataBinding.oneClickRlt.visibility =
            if (functions.containsKey(ONE_CLICK)) View.VISIBLE else View.GONE
        dataBinding.doubleClickRlt.visibility =
            if (functions.containsKey(DOUBLE_CLICK)) View.VISIBLE else View.GONE
        dataBinding.tripleClickRlt.visibility =
            if (functions.containsKey(TRIPLE_CLICK)) View.VISIBLE else View.GONE
        dataBinding.longPressRlt.visibility =
            if (functions.containsKey(LONG_PRESS)) View.VISIBLE else View.GONE
        // The call section is hidden first and shown again if at least one call gesture is
        // supported.
        dataBinding.callLlt.visibility = View.GONE
        dataBinding.callTitleTv.visibility = View.GONE
        if (functions.containsKey(CALL_TRIPLE_CLICK) || functions.containsKey(CALL_LONG_PRESS)) {
            dataBinding.callLlt.visibility = View.VISIBLE
            dataBinding.callTitleTv.visibility = View.VISIBLE
        }
        dataBinding.callTripleClickRlt.visibility =
            if (functions.containsKey(CALL_TRIPLE_CLICK)) View.VISIBLE else View.GONE
        dataBinding.callLongPressRlt.visibility =
            if (functions.containsKey(CALL_LONG_PRESS)) View.VISIBLE else View.GONE
        dataBinding.oneClickRlt.setOnClickListener {
            dataBinding.oneClickIv.isSelected = !dataBinding.oneClickIv.isSelected
        }
        // Tapping a row toggles its option list. showExtendFunction finds the row's arrow by the
        // "iv" tag inside the row.
        dataBinding.oneClickRlt.setOnClickListener {
            showExtendFunction(it, ONE_CLICK)
        }
        dataBinding.doubleClickRlt.setOnClickListener {
            showExtendFunction(it, DOUBLE_CLICK)
        }
        dataBinding.tripleClickRlt.setOnClickListener {
            showExtendFunction(it, TRIPLE_CLICK)
        }
        dataBinding.longPressRlt.setOnClickListener {
            showExtendFunction(it, LONG_PRESS)
        }
        dataBinding.callTripleClickRlt.setOnClickListener {
            showExtendFunction(it, CALL_TRIPLE_CLICK)
        }
        dataBinding.callLongPressRlt.setOnClickListener {
            showExtendFunction(it, CALL_LONG_PRESS)
        }
        deviceViewModel.device.getKeyMode()
        // Shows reset as the right-hand title text. onClickRight handles that tap.
        deviceViewModel.rightText.postValue(getString(R.string.reset))
        // The config may replace the title text of the four basic gesture rows. Call rows keep
        // their layout text.
        deviceViewModel?.device?.headsetConfig?.keyClickStrings?.forEach { (key, stringId) ->
            when (key) {
                ONE_CLICK -> dataBinding.oneClick.setText(stringId)
                DOUBLE_CLICK -> dataBinding.doubleClick.setText(stringId)
                TRIPLE_CLICK -> dataBinding.tripleClick.setText(stringId)
                LONG_PRESS -> dataBinding.longPress.setText(stringId)
                else -> {}
            }
        }
    }

    /**
     * Switches between left and right. A tap on the side already selected is ignored. The key
     * refresh runs before resetExtendView, so open adapters first get the new side's values and
     * are then closed.
     */
    fun selectKey(isLeft: Boolean) {
        if (!isLeft && dataBinding.rightSelectIv.isSelected) return
        if (isLeft && dataBinding.leftSelectIv.isSelected) return
        dataBinding.leftSelectIv.isSelected = isLeft
        dataBinding.rightSelectIv.isSelected = !isLeft
        updateKey(deviceViewModel.device)
        resetExtendView()
        // The disable title and tip switch to the side's own strings, R.string.ef_jin_zuo or
        // R.string.ef_jin_you and their tip variants.
        disableTv?.text =
            getString(if (isLeft) R.string.ef_jin_zuo else R.string.ef_jin_you)
        dataBinding.keyDisableTipTv.text = getString(
            if (isLeft) R.string.ef_jin_zuo_tip else R.string
                .ef_jin_you_tip
        )
    }


    /**
     * Closes every open option list. An open row has its arrow selected, and calling
     * showExtendFunction again toggles it shut, removing the list and clearing its adapterList
     * entry. Rows already closed are left alone.
     */
    fun resetExtendView() {
        dataBinding?.apply {
            if (oneClickIv.isSelected) {
                showExtendFunction(
                    oneClickRlt,
                    ONE_CLICK
                )
            }

            if (doubleClickIv.isSelected) {
                showExtendFunction(
                    doubleClickRlt,
                    DOUBLE_CLICK
                )
            }

            if (tripleClickIv.isSelected) {
                showExtendFunction(
                    tripleClickRlt,
                    TRIPLE_CLICK
                )
            }
            if (longPressIv.isSelected) {
                showExtendFunction(
                    longPressRlt,
                    LONG_PRESS
                )
            }
            if (callTripleClickIv.isSelected) {
                showExtendFunction(
                    callTripleClickRlt,
                    CALL_TRIPLE_CLICK
                )
            }
            if (callLongPressIv.isSelected) {
                showExtendFunction(
                    callLongPressRlt,
                    CALL_LONG_PRESS
                )
            }
        }
    }


    /**
     * Toggles the option list for one gesture row and uses the arrow's selected state as the open
     * flag. The list is inserted as the sibling right after the row, and closing removes that same
     * sibling, so nothing else may be placed between them. For example, a row at child index 2
     * gets its list at index 3.
     */
    fun showExtendFunction(view: View, keyTypeEnum: KeyTypeEnum) {
        val imageView = (view as ViewGroup).findViewWithTag<View>("iv")
        // Call rows sit in callLlt and the other rows in keyLlt, so the list must be inserted into
        // the row's own parent.
        val keyLlt =
            if (view == dataBinding.callTripleClickRlt || view == dataBinding.callLongPressRlt)
            dataBinding.callLlt
                else dataBinding.keyLlt
        val map = getKeyFunctions()
        val device = deviceViewModel.device
        // The current button's map must contain this gesture. The !! throws if it is missing, even
        // when the list is only being closed.
        val functions = map[keyTypeEnum]!!
        // The action to highlight, with noise-control variants merged into one representative by
        // getFinalFunction.
        val selectOperateEnum =
            getFinalFunction(device, keyTypeEnum, functions)
        imageView.isSelected = !imageView.isSelected
        // The bottom divider under the long-press row shows only while its list is open.
        if (imageView == dataBinding.longPressIv) {
            dataBinding.keyBottomLine.visibility = if (imageView.isSelected) View.VISIBLE else
                View.INVISIBLE
        }
        if (imageView.isSelected) {
            val frameLayout = RelativeLayout(requireContext())
            // Flips the arrow 180 degrees about its centre over 300 ms. fillAfter keeps it flipped
            // after the animation ends.
            val rotateAnimation = RotateAnimation(
                0f, 180f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            rotateAnimation.duration = 300
            rotateAnimation.fillAfter = true
            imageView.startAnimation(rotateAnimation)
            val recyclerView = RecyclerView(requireContext())

            // The callback receives the picked action and selectType, which is passed through to
            // setKey. Noise-control entries open a dialog; any other action is written at once.
            var adapter = HeadsetKeyAdapter(
                keyTypeEnum,
                selectOperateEnum,
                functions
            ) { keyOperateEnum, selectType ->
                if (keyOperateEnum == OPERATE_ANC_NORMAL || keyOperateEnum ==
                    OPERATE_CALL_ANC_NORMAL) {
                    // More than three noise modes: pick them with the extended dialog
                    if (deviceViewModel.device.headsetConfig.keyCustomNoiseCancelList.size > 3) {
                        var currentSelects = arrayListOf(true, true, true, false, false)
                        // Stored modes come from the selected side's map. Any non-left selection
                        // reads the right map.
                        val customNoise = if (dataBinding.leftSelectIv.isSelected) deviceViewModel
                            .device.keyLeftCustomNoise
                        else deviceViewModel
                            .device.keyRightCustomNoise
                        for ((key, value) in customNoise) {
                            val index = when (key) {
                                NoiseModeEnum.NOISE_CANCEL -> 0
                                NoiseModeEnum.AMBIENT_SOUND -> 1
                                NoiseModeEnum.NORMAL -> 2
                                NoiseModeEnum.ADAPTIVE -> 3
                                else -> 4
                            }
                            currentSelects[index] = value
                        }

                        // If every stored flag is off, the default three are used instead.
                        if (!currentSelects.contains(true)) {
                            currentSelects = arrayListOf(true, true, true, false, false)
                        }

                        // When the key currently holds the plain noise-control action, the stored
                        // map is ignored and the default three are shown.
                        if (deviceViewModel.device
                                .getButtonKeyOperate(
                                    getButton(),
                                    keyTypeEnum
                                ) == OPERATE_NOISE_CONTROL
                        ) {
                            currentSelects = arrayListOf(true, true, true, false, false)
                        }

                        // The dialog's five flags are saved as the side's custom noise map, and
                        // the key is then set to OPERATE_ANC_NORMAL.
                        EarfunDialogUtil.showMoreNoiseSelectDialog(
                            requireActivity(),
                            currentSelects
                        ) { anc, ambient, normal, adaption, windCancel ->
                            val hashMap = HashMap<NoiseModeEnum, Boolean>().apply {
                                put(NoiseModeEnum.NOISE_CANCEL, anc)
                                put(NoiseModeEnum.AMBIENT_SOUND, ambient)
                                put(NoiseModeEnum.NORMAL, normal)
                                put(NoiseModeEnum.ADAPTIVE, adaption)
                                put(NoiseModeEnum.WIND_CANCEL, windCancel)
                            }
                            if (dataBinding.leftSelectIv.isSelected) deviceViewModel
                                .device.setLeftKeyCustomNoise(hashMap)
                            else deviceViewModel.device.setRightKeyCustomNoise(hashMap)
                            deviceViewModel.setKey(
                                getButton(),
                                selectType,
                                OPERATE_ANC_NORMAL
                            )
                        }
                    } else {
                        // The stored pair is turned into an index that marks the mode it leaves
                        // out. For example, OPERATE_ANC_AMBIENT gives 3, which becomes [true,
                        // true, false]: noise cancel and ambient on, normal off.
                        if (keyOperateEnum == OPERATE_ANC_NORMAL) {
                            val operate = deviceViewModel.device
                                .getButtonKeyOperate(
                                    getButton(),
                                    keyTypeEnum
                                )
                            val currentIndex = when (operate) {
                                OPERATE_ANC_NORMAL -> 2
                                OPERATE_ANC_AMBIENT -> 3
                                OPERATE_AMBIENT_NORMAL -> 1
                                else -> -1
                            }
                            val currentSelects = when (currentIndex) {
                                1 -> {
                                    arrayListOf(false, true, true)
                                }
                                2 -> {
                                    arrayListOf(true, false, true)
                                }
                                3 -> {
                                    arrayListOf(true, true, false)
                                }
                                else -> {
                                    // If the key holds none of the three pairs, the key is written
                                    // as OPERATE_NOISE_CONTROL before the dialog opens. Simply
                                    // opening the dialog can therefore change the key.
                                    deviceViewModel.setKey(
                                        getButton(),
                                        selectType,
                                        OPERATE_NOISE_CONTROL
                                    )
                                    arrayListOf(true, true, true)
                                }
                            }
                            EarfunDialogUtil.showNoiseSelectDialog(
                                requireActivity(),
                                currentSelects
                            ) { anc, ambient, normal, _, _ ->
                                val operateEnum = when {
                                    !anc && ambient && normal -> OPERATE_AMBIENT_NORMAL
                                    anc && !ambient && normal -> OPERATE_ANC_NORMAL
                                    anc && ambient && !normal -> OPERATE_ANC_AMBIENT
                                    else -> OPERATE_NOISE_CONTROL
                                }
                                deviceViewModel.setKey(getButton(), selectType, operateEnum)
                            }
                        }
                        // The in-call variant follows the same scheme with indices 4 to 6 and the
                        // CALL actions.
                        if (keyOperateEnum == OPERATE_CALL_ANC_NORMAL) {
                            val operate = deviceViewModel.device
                                .getButtonKeyOperate(
                                    getButton(),
                                    keyTypeEnum
                                )
                            var currentIndex = -1

                            // A null operate keeps the index at -1, which leads to the fallback
                            // branch that writes OPERATE_CALL_NOISE_CONTROL.
                            operate?.let {
                                currentIndex = when (operate) {
                                    OPERATE_CALL_ANC_NORMAL -> 5
                                    OPERATE_CALL_ANC_AMBIENT -> 6
                                    OPERATE_CALL_AMBIENT_NORMAL -> 4
                                    else -> -1
                                }
                            }

                            val currentSelects = when (currentIndex) {
                                4 -> {
                                    arrayListOf(false, true, true)
                                }
                                5 -> {
                                    arrayListOf(true, false, true)
                                }
                                6 -> {
                                    arrayListOf(true, true, false)
                                }
                                else -> {
                                    deviceViewModel.setKey(
                                        getButton(),
                                        selectType,
                                        OPERATE_CALL_NOISE_CONTROL
                                    )
                                    arrayListOf(true, true, true)
                                }
                            }
                            EarfunDialogUtil.showNoiseSelectDialog(
                                requireActivity(),
                                currentSelects
                            ) { anc, ambient, normal, _, _ ->
                                val operateEnum = when {
                                    !anc && ambient && normal -> OPERATE_CALL_AMBIENT_NORMAL
                                    anc && !ambient && normal -> OPERATE_CALL_ANC_NORMAL
                                    anc && ambient && !normal -> OPERATE_CALL_ANC_AMBIENT
                                    else -> OPERATE_CALL_NOISE_CONTROL
                                }
                                deviceViewModel.setKey(getButton(), selectType, operateEnum)
                            }
                        }
                    }
                } else {
                    deviceViewModel.setKey(getButton(), selectType, keyOperateEnum)
                }
            }
            // Recording the adapter lets updateKey move its highlighted row when the device state
            // changes.
            adapterList[keyTypeEnum] = adapter
            // The inner list disables its own vertical scrolling.
            recyclerView.layoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            recyclerView.adapter = adapter
            adapter.notifyDataSetChanged()
            frameLayout.addView(recyclerView)
            // Inserted directly after the row that was tapped.
            keyLlt.addView(frameLayout, keyLlt.indexOfChild(view) + 1)
        } else {
            // Clearing the entry stops updateKey from refreshing the adapter of the list being
            // removed.
            adapterList[keyTypeEnum] = null
            val rotateAnimation = RotateAnimation(
                180f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            rotateAnimation.duration = 300
            rotateAnimation.fillAfter = true
            imageView.startAnimation(rotateAnimation)
            // Removes the sibling right after the row, which is the list added when it was opened.
            keyLlt.removeViewAt(keyLlt.indexOfChild(view) + 1)
        }
    }

    /**
     * Ignores a null device. The switch is checked when the selected side's disable flag equals 1.
     * Each gesture's label shows the string for its merged action, and any open adapter gets the
     * same action highlighted. If keyStrings has no entry for the action, the label is left
     * unchanged.
     */
    fun updateKey(device: HeadsetDevice?) {
        if (device == null) return
        // Any selection other than left, including the head-mounted buttons, reads the right key's
        // flag.
        disableSw?.isChecked = if (dataBinding.leftSelectIv.isSelected) device.disableLeftKey == 1 else device.disableRightKey == 1
        val keyFunctions = getKeyFunctions()
        keyFunctions.forEach { (type, functions) ->
            val finalFunction = getFinalFunction(device, type, functions!!)
            val keyString = HeadsetConfig.keyStrings[finalFunction]
            keyString?.let { updateTvMap!![type]?.text = resources.getString(it) }
            adapterList[type]?.apply {
                selectOperateEnum = finalFunction
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Returns the gestures and allowed actions for the current button from the config. The !!
     * throws if the button has no entry.
     */
    fun getKeyFunctions(): Map<KeyTypeEnum, List<KeyOperateEnum>> {
        return deviceViewModel.device.headsetConfig.buttonKeyFunction?.get(getButton())!!
    }

    /**
     * Reads the stored action and merges noise-control variants only when this gesture's option
     * list offers the representative. For example, a stored OPERATE_ANC_AMBIENT with
     * OPERATE_ANC_NORMAL in the list returns OPERATE_ANC_NORMAL, so one row is highlighted;
     * without that entry, the raw value comes back. Call variants merge into
     * OPERATE_CALL_ANC_NORMAL in the same way.
     */
    fun getFinalFunction(
        device: HeadsetDevice,
        keyType: KeyTypeEnum,
        keyFunctions: List<KeyOperateEnum>
    ): KeyOperateEnum? {
        var finalFunction = device.getButtonKeyOperate(getButton(), keyType)

        if (keyFunctions.contains(OPERATE_ANC_NORMAL) && (finalFunction == OPERATE_NOISE_CONTROL ||
                    finalFunction == OPERATE_AMBIENT_NORMAL || finalFunction == OPERATE_ANC_NORMAL ||
                    finalFunction == OPERATE_ANC_AMBIENT)) {
            finalFunction = OPERATE_ANC_NORMAL
        }

        if (keyFunctions.contains(OPERATE_CALL_ANC_NORMAL) && (finalFunction ==
                    OPERATE_CALL_NOISE_CONTROL || finalFunction == OPERATE_CALL_AMBIENT_NORMAL ||
                    finalFunction == OPERATE_CALL_ANC_NORMAL || finalFunction == OPERATE_CALL_ANC_AMBIENT
                    )) {
            finalFunction = OPERATE_CALL_ANC_NORMAL
        }
        return finalFunction
    }

    /**
     * Checks the selectors in a fixed order: left, right, plus, minus. NC is returned when none of
     * them is selected.
     */
    fun getButton(): ButtonTypeEnum {
        return if (dataBinding.leftSelectIv.isSelected) ButtonTypeEnum.LEFT
        else if (dataBinding.rightSelectIv.isSelected) ButtonTypeEnum.RIGHT
        else if (dataBinding.plusIv.isSelected) ButtonTypeEnum.PLUS
        else if (dataBinding.minusIv.isSelected) ButtonTypeEnum.MINUS
        else ButtonTypeEnum.NC
    }

    /**
     * Asks the view model to reset the keys. A non-zero resetKeyDelay from the config shows a
     * loading dialog that closes after that many milliseconds; zero shows no dialog.
     */
    override fun onClickRight() {
        super.onClickRight()
        deviceViewModel.resetKey()
        val delay = deviceViewModel.device.headsetConfig.resetKeyDelay
        if (delay != 0L) {
            EarfunDialogUtil.showLoadingDialog(
                requireActivity(),
                getString(R.string.reset)
            ) { dismissJob?.cancel() }
            // The job is kept so the dialog's callback can cancel the pending dismissal.
            dismissJob = GlobalScope.launch {
                delay(delay)
                EarfunDialogUtil.dismissDialog()
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Closes any open option lists, which also clears their adapterList entries.
        resetExtendView()
    }
}
