/*
 * Binds the noise-control card of a headset's detail list. It picks one of two mode selectors and
 * labels it from the device config. Selections go to the view model, which switches between the
 * noise-cancel and ambient panels. It then builds the noise-cancel level strip, the sub-mode rows
 * and the ambient rows, and marks the entries that match the device's current values. Rows created
 * in code are added only while their container is empty, so later binds just refresh their
 * selected states. Each tap that sends a command first calls disable(), which lays an
 * input-blocking overlay over the card for two seconds.
 */
package com.obririx.earfun.page.device.headset.adapter.viewholder

import android.animation.ValueAnimator
import android.app.Activity
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.obririx.earfun.R
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.device.config.base.HeadsetConfig
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser
import com.obririx.earfun.page.device.adapter.viewholder.DeviceDetailBaseViewHolder
import com.obririx.earfun.page.device.headset.viewmodel.HeadsetDetailViewModel
import com.obririx.earfun.page.device.viewmodel.BaseDeviceViewModel
import com.obririx.earfun.page.device.weight.NewNoiseSelectView
import com.obririx.earfun.page.device.weight.NoiseSelectView
import com.obririx.earfun.utils.DpUtils
import com.obririx.earfun.utils.EarfunDialogUtil
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.obririx.earfun.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the views of one noise card; setData can run again for the same holder, so every branch
 * sets visibility explicitly instead of relying on the layout's defaults.
 */
class HeadsetNoiseViewHolder(itemView: View) : DeviceDetailBaseViewHolder(itemView) {

    var noiseCancelLlt: LinearLayout
    var noiseSelectView: NoiseSelectView
    var newNoiseSelectView: NewNoiseSelectView
    var parentLlt: LinearLayout
    var noiseModelRlt: RelativeLayout
    var modeLlt: LinearLayout
    var noiseLlt: LinearLayout
    var ambientLlt: LinearLayout
    var disableView: View
    var noiseTextRlt: RelativeLayout
    var newNoiseTextLlt: LinearLayout
    var noiseCancelDefatulTv: TextView
    var noiseCancel1Tv: TextView
    var noiseCancel2Tv: TextView
    var noiseCancel3Tv: TextView
    var newNoiseTipTv: TextView
    var noiseCancelModeLlt: LinearLayout
    var noiseLevelRlt: RelativeLayout
    var noiseLevelImageLlt: LinearLayout
    var noiseLevelTextLlt: LinearLayout
    private var animator: ValueAnimator? = null
    /**
     * Pending timer that hides the overlay again; each disable() call replaces it.
     */
    var disableJob: Job? = null
    init {
        noiseCancelLlt = itemView.findViewById(R.id.noise_cancel_llt)
        noiseSelectView = itemView.findViewById(R.id.noise_select_view)
        newNoiseSelectView = itemView.findViewById(R.id.new_noise_select_view)
        parentLlt = itemView.findViewById(R.id.parent_llt)
        noiseModelRlt = itemView.findViewById(R.id.noise_mode_rlt)
        modeLlt = itemView.findViewById(R.id.mode_llt)
        noiseLlt = itemView.findViewById(R.id.noise_llt)
        ambientLlt = itemView.findViewById(R.id.ambient_llt)
        disableView = itemView.findViewById(R.id.disable_view)
        noiseTextRlt = itemView.findViewById(R.id.noise_text_rlt)
        newNoiseTextLlt = itemView.findViewById(R.id.noise_new_text_llt)
        noiseCancelDefatulTv = itemView.findViewById(R.id.noise_cancel_default_tv)
        noiseCancel1Tv = itemView.findViewById(R.id.noise_cancel1_tv)
        noiseCancel2Tv = itemView.findViewById(R.id.noise_cancel2_tv)
        noiseCancel3Tv = itemView.findViewById(R.id.noise_cancel3_tv)
        newNoiseTipTv = itemView.findViewById(R.id.new_noise_tip_tv)
        noiseCancelModeLlt = itemView.findViewById(R.id.noise_cancel_mode_llt)
        noiseLevelRlt = itemView.findViewById(R.id.noise_level_rlt)
        noiseLevelImageLlt = itemView.findViewById(R.id.level_image_llt)
        noiseLevelTextLlt = itemView.findViewById(R.id.level_text_llt)
    }

    /**
     * Rebuilds the card from the device's config and current mode values. The baseDevice must be a
     * HeadsetDevice whose config is a HeadsetConfig, or the casts below throw a
     * ClassCastException.
     */
    override fun setData(baseDevice: BaseDevice, deviceViewModel: BaseDeviceViewModel<*>) {
        super.setData(baseDevice, deviceViewModel)
        val headsetDevice = baseDevice as HeadsetDevice
        val config = headsetDevice.config as HeadsetConfig
        // Mirrors both selectors horizontally when the stored language is "ar", and resets them to
        // 0 otherwise, so a rebind after a language change does not keep a stale flip.
        noiseSelectView.rotationY = if (SpUtil.language == "ar") 180f else 0f
        newNoiseSelectView.rotationY = if (SpUtil.language != "ar") 0f else 180f
        // The adaptive tip icon only opens an informational dialog and sends nothing to the
        // device, so it does not call disable().
        itemView.findViewById<ImageView>(R.id.adaptive_tip_iv)
            .setOnClickListener {
                EarfunDialogUtil.showGameModeTips(
                    itemView.context as Activity,
                    itemView.context.getString(R.string.ear_adaptive),
                    itemView.context.getString(R.string.ef_anc_tip),
                    itemView.context.getString(R.string.sure)
                )
            }
        val noisecancels = config.noiseModeList
        // The newer selector is used when there are more than three modes or the config asks for
        // it. For example, four modes pick the new selector even when isNewNoiseView is false.
        if (noisecancels.size > 3 || config.isNewNoiseView) {
            noiseTextRlt.visibility = View.GONE
            newNoiseTextLlt.visibility = View.VISIBLE
            newNoiseSelectView.visibility = View.VISIBLE
            noiseSelectView.visibility = View.GONE
            val bitmaps = mutableListOf<Int>()
            val selectBitmaps = mutableListOf<Int>()
            // Hides every label first so that a rebind with fewer modes leaves no stale label
            // showing. The loop below assumes the container has at least as many child TextViews
            // as there are modes.
            for (i in 0 until newNoiseTextLlt.childCount) {
                newNoiseTextLlt.getChildAt(i).visibility = View.GONE
            }
            for ((index, noiseCancelMode) in config.noiseModeList.withIndex()) {
                newNoiseTextLlt.getChildAt(index).visibility = View.VISIBLE
                (newNoiseTextLlt.getChildAt(index) as TextView).setText(noiseCancelMode.modeText)
                bitmaps.add(noiseCancelMode.icon)
                selectBitmaps.add(noiseCancelMode.highLightIcon)
            }
            // Normal and highlighted icons are passed in the same order as the labels, so selector
            // position i matches noiseModeList[i].
            newNoiseSelectView.setBitmap(bitmaps, selectBitmaps)
            // Only when the first argument is true does the callback block input and send the new
            // mode. The panel switch posted below runs in either case, so setting the position in
            // code also updates the panels without sending a command.
            newNoiseSelectView.selectCallBack = { t, position ->
                if (t) {
                    deviceViewModel as HeadsetDetailViewModel
                    disable()
                    newNoiseTipTv.visibility = View.GONE
                    // A tipText of 0 means the mode has no tip string. The tip is hidden first, so
                    // switching to a mode without one clears the previous text.
                    if(noisecancels[position].tipText != 0) {
                        newNoiseTipTv.visibility = View.VISIBLE
                        newNoiseTipTv.text = itemView.resources.getString(noisecancels[position].tipText)
                    }
                    deviceViewModel.setNoiseMode(noisecancels[position].mode)
                }
                parentLlt.post {
                    ambientLlt.visibility = View.GONE
                    noiseCancelLlt.visibility = View.GONE

                    // Exactly one panel is shown for the two mode kinds that have sub-settings.
                    // Any other mode leaves both panels hidden and calls startShowAnimation with
                    // modeLlt's current height.
                    when (noisecancels[position].mode) {
                        HeadsetProtocolParser.NoiseModeEnum.AMBIENT_SOUND -> {
                            ambientLlt.visibility = View.VISIBLE
                        }

                        HeadsetProtocolParser.NoiseModeEnum.NOISE_CANCEL -> {
                            noiseCancelLlt.visibility = View.VISIBLE
                        }

                        else -> {
                            startShowAnimation(modeLlt.height)
                        }
                    }
                }
            }
            // Restores the selector to the device's current mode unless a command sent within the
            // last two seconds is still blocking input. This keeps a refresh during that window
            // from overriding the user's pending choice.
            newNoiseSelectView?.post {
                if (disableView.visibility != View.VISIBLE) {
                    newNoiseTipTv.visibility = View.GONE
                    var currentPosition = 0
                    // The search scans the whole list, so the last entry that matches wins. When
                    // none matches, position 0 is used, and the tip stays hidden unless that entry
                    // itself matched.
                    for ((index, noiseCancelMode) in config.noiseModeList.withIndex()) {
                        if (noiseCancelMode.mode == headsetDevice.noiseModeValue) {
                            currentPosition = index
                            if(noiseCancelMode.tipText != 0) {
                                newNoiseTipTv.visibility = View.VISIBLE
                                newNoiseTipTv.text =
                                    itemView.resources.getString(noiseCancelMode.tipText)
                            }
                        }
                    }
                    newNoiseSelectView?.setPosition(currentPosition)
                }
            }
        } else {
            // The older selector path works like the branch above but shows no tip text and keeps
            // its own fixed text labels.
            noiseTextRlt.visibility = View.VISIBLE
            newNoiseTextLlt.visibility = View.GONE
            newNoiseSelectView.visibility = View.GONE
            noiseSelectView.visibility = View.VISIBLE
            noiseSelectView.selectCallBack = { t, position ->
                if (t) {
                    deviceViewModel as HeadsetDetailViewModel
                    disable()
                    deviceViewModel.setNoiseMode(noisecancels[position].mode)
                }
                parentLlt.post {
                    ambientLlt.visibility = View.GONE
                    noiseCancelLlt.visibility = View.GONE
                    when (noisecancels[position].mode) {
                        HeadsetProtocolParser.NoiseModeEnum.AMBIENT_SOUND -> {
                            ambientLlt.visibility = View.VISIBLE
                        }
                        HeadsetProtocolParser.NoiseModeEnum.NOISE_CANCEL -> {
                            noiseCancelLlt.visibility = View.VISIBLE
                        }

                        else -> {
                            startShowAnimation(modeLlt.height)
                        }
                    }
                }
            }

            // Same initial-position logic as the new selector, skipped while the overlay is
            // visible.
            noiseSelectView?.post {
                if (disableView.visibility != View.VISIBLE) {
                    var currentPosition = 0
                    for ((index, noiseCancelMode) in config.noiseModeList.withIndex()) {
                        if (noiseCancelMode.mode == headsetDevice.noiseModeValue) {
                            currentPosition = index
                        }
                    }
                    noiseSelectView?.setPosition(currentPosition)
                }
            }

        }

         // All four grid labels are hidden before the config's entries are shown, so a shorter
         // list on rebind leaves no old labels visible.
         noiseCancelDefatulTv.visibility = View.GONE
        noiseCancel1Tv.visibility = View.GONE
            noiseCancel2Tv.visibility = View.GONE
            noiseCancel3Tv.visibility = View.GONE
        // A null or empty grid list hides the whole grid row.
        noiseLlt.visibility = if(config.noiseCancelModeGirdList.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // Maps list index to a fixed label: index 0 goes to the default label and 1 to 3 go to
        // labels 1 to 3. A list of two entries shows the default label and label 1 only.
        config.noiseCancelModeGirdList?.forEachIndexed { index, noiseCancelMode ->
            val textView = when(index) {
                0 -> noiseCancelDefatulTv
                1 -> noiseCancel1Tv
                2 -> noiseCancel2Tv
                3 -> noiseCancel3Tv
                else-> noiseCancelDefatulTv
            }
            textView.visibility = View.VISIBLE
            textView.text = itemView.context.getText(noiseCancelMode.name)
        }
        noiseLevelRlt.visibility = if(config.noiseCancelLevelList.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // Images are created only on the first bind, while the strip is empty. Later binds reuse
        // them and only refresh their selection in the loop below.
        if(noiseLevelImageLlt.childCount == 0) {
            config.noiseCancelLevelList?.forEachIndexed { index, noiseCancelMode ->
                val imageView = ImageView(itemView.context)
                imageView.setBackgroundResource(noiseCancelMode.imageId)
                // Zero width with weight 1 splits the strip evenly, so three levels each take a
                // third of the width.
                val layoutParams = LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    1f
                )
                layoutParams.marginStart = DpUtils.dp2px(itemView.context, 1f)
                layoutParams.marginEnd = DpUtils.dp2px(itemView.context, 1f)
                imageView.layoutParams = layoutParams
                // The tag carries the level's mode enum. The click handler sends it, and the
                // selection loop compares it with the device's current value.
                imageView.tag = noiseCancelMode.mode
                imageView.setOnClickListener {
                    disable()
                    headsetDevice.setNoiseCancelMode(it.tag as HeadsetProtocolParser.NoiseCancelModeEnum)
                }
                noiseLevelImageLlt.addView(imageView)
            }
        }
        // The text row is built in the same order as the image strip, so text column i sits under
        // image i.
        if(noiseLevelTextLlt.childCount == 0) {
            config.noiseCancelLevelList?.forEachIndexed { index, noiseCancelMode ->
                val textView = TextView(itemView.context)
                // A name of 0 leaves the TextView empty but still adds it, which keeps the columns
                // aligned with the images.
                if(noiseCancelMode.name != 0) {
                    textView.setText(noiseCancelMode.name)
                }
                textView.gravity = Gravity.CENTER
                textView.setTextColor(itemView.resources.getColor(R.color.text_grey))
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                val layoutParams = LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    1f
                )
                textView.layoutParams = layoutParams
                noiseLevelTextLlt.addView(textView)
            }
        }

        // Runs on every bind and highlights the image whose tagged mode equals the device's
        // current noise-cancel mode; all others are cleared.
        for (i in 0 until noiseLevelImageLlt.childCount) {
            noiseLevelImageLlt.getChildAt(i).isSelected = (noiseLevelImageLlt.getChildAt(i).tag as HeadsetProtocolParser.NoiseCancelModeEnum) == headsetDevice.noiseCancelModeValue
        }

        // Sub-mode rows come from the device's noiseCancelModeList, not from the config, and are
        // inflated only while the container is empty.
        if(noiseCancelModeLlt.childCount == 0) {
            headsetDevice.noiseCancelModeList?.forEachIndexed { index, ancMode ->
                val view = LayoutInflater.from(itemView.context)
                    .inflate(R.layout.item_noise_cancel_mode, null)
                view.findViewById<TextView>(R.id.noise_title_tv).text =
                    itemView.context.getText(ancMode.name)
                view.findViewById<ImageView>(R.id.noise_tip_iv)
                    .setVisibility(if (ancMode.tipContent !=0 && itemView.context.getString(ancMode.tipContent).isNotEmpty()) View.VISIBLE else View.GONE)
                // The row stores its list index, and the click handler uses it to look up the
                // entry in the device's current list.
                view.findViewById<RelativeLayout>(R.id.noise_cancel_rlt).setTag(index)
                view.findViewById<RelativeLayout>(R.id.noise_cancel_rlt)
                    .setOnClickListener {
                        val position = it.getTag() as Int
                        val noiseCancelMode = headsetDevice.noiseCancelModeList?.get(position)
                        noiseCancelMode?.run {
                            // A disabled entry shows a toast, sends nothing and does not block
                            // input.
                            if(!isEnable) {
                                ToastUtil.show(R.string.ef_need_ota_tip)
                                return@setOnClickListener
                            }
                            disable()
                            // When the device has only one sub-mode and no grid labels exist, that
                            // row acts as a toggle. Tapping it while selected sends DEFAULT;
                            // tapping it while unselected sends the row's own mode.
                            if(headsetDevice.noiseCancelModeList?.size == 1) {
                                if( config.noiseCancelModeGirdList == null ||config.noiseCancelModeGirdList?.size == 0) {
                                    if(it.findViewById<ImageView>(R.id.noise_cancel_iv).isSelected) {
                                        headsetDevice.setNoiseCancelMode(HeadsetProtocolParser.NoiseCancelModeEnum.DEFAULT)
                                        return@setOnClickListener
                                    }
                                }
                            }
                            headsetDevice.setNoiseCancelMode(mode)
                        }
                    }
                view.findViewById<ImageView>(R.id.noise_tip_iv).setOnClickListener {
                    EarfunDialogUtil.showGameModeTips(
                        itemView.context as Activity,
                        itemView.context.getString(ancMode.tipTitle),
                        itemView.context.getString(ancMode.tipContent),
                        itemView.context.getString(R.string.sure)
                    )
                }
                // The whole row's tag holds the mode object, and the selection loop below casts it
                // back to NoiseCancelMode.
                view.tag = ancMode
                noiseCancelModeLlt.addView(view)
            }
        }
        // Marks only the row whose mode equals the device's current noise-cancel value; this runs
        // on every bind.
        for (i in 0 until noiseCancelModeLlt.childCount) {
            noiseCancelModeLlt.getChildAt(i).findViewById<ImageView>(R.id.noise_cancel_iv).isSelected =
                headsetDevice.noiseCancelModeValue == (noiseCancelModeLlt.getChildAt(i).tag as HeadsetConfig.NoiseCancelMode).mode
        }
        // Ambient rows follow the same build-once pattern as the sub-mode rows, filled from the
        // device's ambientModeList.
        if(ambientLlt.childCount == 0) {
            headsetDevice.ambientModeList?.forEachIndexed { index, ancMode ->
                val view = LayoutInflater.from(itemView.context)
                    .inflate(R.layout.item_noise_cancel_mode, null)
                view.findViewById<TextView>(R.id.noise_title_tv).text =
                    itemView.context.getText(ancMode.name)
                view.findViewById<ImageView>(R.id.noise_tip_iv)
                    .setVisibility(if (ancMode.tipContent !=0 && itemView.context.getString(ancMode.tipContent).isNotEmpty()) View.VISIBLE else View.GONE)
                view.findViewById<RelativeLayout>(R.id.noise_cancel_rlt).setTag(index)
                view.findViewById<RelativeLayout>(R.id.noise_cancel_rlt)
                    .setOnClickListener {
                        val position = it.getTag() as Int
                        val noiseCancelMode = headsetDevice.ambientModeList?.get(position)
                        noiseCancelMode?.run {
                            // Disabled ambient entries show the same toast and send no command.
                            if(!isEnable) {
                                ToastUtil.show(R.string.ef_need_ota_tip)
                                return@setOnClickListener
                            }
                            disable()
                            headsetDevice.setAmbientMode(mode)
                        }
                    }
                view.findViewById<ImageView>(R.id.noise_tip_iv).setOnClickListener {
                    EarfunDialogUtil.showGameModeTips(
                        itemView.context as Activity,
                        itemView.context.getString(ancMode.tipTitle),
                        itemView.context.getString(ancMode.tipContent),
                        itemView.context.getString(R.string.sure)
                    )
                }
                // Tagged with the mode object so the loop below can compare it with
                // ambientModeValue.
                view.tag = ancMode
                ambientLlt.addView(view)
            }
        }

        // Refreshes the ambient row selection on every bind, with at most one row matching the
        // device's current ambient value.
        for (i in 0 until ambientLlt.childCount) {
            ambientLlt.getChildAt(i).findViewById<ImageView>(R.id.noise_cancel_iv).isSelected =
                headsetDevice.ambientModeValue == (ambientLlt.getChildAt(i).tag as HeadsetConfig.AmbientSoundMode).mode
        }

        // Grid labels are selected by comparing each fixed enum value directly, independent of
        // which labels the config made visible.
        noiseCancelDefatulTv.isSelected =
            headsetDevice.noiseCancelModeValue == HeadsetProtocolParser.NoiseCancelModeEnum.DEFAULT
        noiseCancel1Tv.isSelected =
            headsetDevice.noiseCancelModeValue == HeadsetProtocolParser.NoiseCancelModeEnum.MODE1
        noiseCancel2Tv.isSelected =
            headsetDevice.noiseCancelModeValue == HeadsetProtocolParser.NoiseCancelModeEnum.MODE2
        noiseCancel3Tv.isSelected =
            headsetDevice.noiseCancelModeValue == HeadsetProtocolParser.NoiseCancelModeEnum.MODE3
        // Each grid label sends its fixed mode. Handlers are set on every bind, which replaces the
        // previous listener.
        noiseCancelDefatulTv.setOnClickListener {
            disable()
            headsetDevice.setNoiseCancelMode(HeadsetProtocolParser.NoiseCancelModeEnum.DEFAULT)
        }
        noiseCancel1Tv.setOnClickListener {
            disable()
            headsetDevice.setNoiseCancelMode(HeadsetProtocolParser.NoiseCancelModeEnum.MODE1)
        }
        noiseCancel2Tv.setOnClickListener {
            disable()
            headsetDevice.setNoiseCancelMode(HeadsetProtocolParser.NoiseCancelModeEnum.MODE2)
        }
        noiseCancel3Tv.setOnClickListener {
            disable()
            headsetDevice.setNoiseCancelMode(HeadsetProtocolParser.NoiseCancelModeEnum.MODE3)
        }
        // Swallows touches while the overlay blocks input
        disableView.setOnClickListener {

        }
    }

    // Blocks input for two seconds after a mode change
    fun disable() {
        disableView.visibility = View.VISIBLE
        // Cancelling the previous timer restarts the two-second window. Taps at 0 s and 1.5 s hide
        // the overlay at about 3.5 s, not at 2 s.
        disableJob?.cancel()
        disableJob = GlobalScope.launch {
            delay(2000L)
            // The delay runs off the main thread, so the visibility change is switched back to the
            // main dispatcher.
            withContext(Dispatchers.Main) {
                disableView.visibility = View.GONE
            }
        }
    }

    fun startShowAnimation(height: Int) {
    }
}
