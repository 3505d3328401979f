/*
 * Runs the light screen of a sound device, with RGB seek bars, a brightness bar, a color picker, a
 * list of preset colors and a list of light modes ("vibes"). The progress of the three RGB bars is
 * the only store of the current color. Every input writes into those bars, then setColor redraws
 * the previews and the preset selection from them, and sendColor sends the bars together with the
 * selected vibe's mode to the device. onViewCreated fills both lists from the device's
 * soundConfig, wires the listeners, builds the adapters and loads the stored color. deviceUpdate
 * later mirrors the device's mode back into the vibe selection. The lists and adapters are emptied
 * when a view is created and again on detach, so entries never pile up.
 */
package com.obririx.earfun.page.device.sound.fragment

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.SeekBar
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentSoundLightBinding
import com.obririx.earfun.device.SoundDevice
import com.obririx.earfun.device.protocol.base.SoundProtocolParser.LightMode
import com.obririx.earfun.page.device.fragment.DeviceDetailBaseFragment
import com.obririx.earfun.page.device.sound.adapter.SoundLightColorAdapter
import com.obririx.earfun.page.device.sound.adapter.SoundLightColorAdapter.LightColor
import com.obririx.earfun.page.device.sound.adapter.SoundLightVibesAdapter
import com.obririx.earfun.page.device.sound.adapter.SoundLightVibesAdapter.LightVibes
import com.obririx.earfun.page.device.sound.viewmodel.SoundDetailViewModel
import com.obririx.earfun.utils.DpUtils
import kotlin.random.Random

class SoundLightFragment :
    DeviceDetailBaseFragment<FragmentSoundLightBinding, SoundDetailViewModel, SoundDevice>() {
    override fun getLayoutId(): Int = R.layout.fragment_sound_light
    var soundLightColorAdapter: SoundLightColorAdapter? = null
    /**
     * Index 0 is always the random entry, which has an empty color string. setColor falls back to
     * that index when no preset matches the bars.
     */
    var colorList = arrayListOf<LightColor>()
    var soundLightVibesAdapter: SoundLightVibesAdapter? = null
    /**
     * The isSelect flags here are the selected mode. sendColor, setVibes and deviceUpdate all read
     * or rewrite them.
     */
    var vibesList = arrayListOf<LightVibes>()

    /**
     * Marks the vibe whose mode equals the device's lightModeValue. A null device leaves no vibe
     * selected. For DEFUALT the bars are set to 255 each, so setColor builds "#ffffff". The preset
     * flags are then all cleared, which overrides whatever setColor picked, including the random
     * fallback.
     */
    override fun deviceUpdate(device: SoundDevice?) {
        super.deviceUpdate(device)
        var curMode = device?.lightModeValue
        vibesList.forEach { item -> item.isSelect = curMode == item.mode }
        soundLightVibesAdapter?.modelList = vibesList
        soundLightVibesAdapter?.notifyDataSetChanged()
        if (device?.lightModeValue == LightMode.DEFUALT) {
            dataBinding.bSb.progress = 255
            dataBinding.gSb.progress = 255
            dataBinding.rSb.progress = 255
            setColor()
            colorList.forEach { it.isSelect = false }
            soundLightColorAdapter?.modelList = colorList
            soundLightColorAdapter?.notifyDataSetChanged()
        }
        dataBinding.defualtTv.setBackgroundResource(
            if ((device?.lightModeValue ?: curMode) == LightMode.DEFUALT) R.drawable.connect_button_bg
            else R.drawable.grey_button_bg
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This cast throws ClassCastException if the view model holds any other device type.
        val device = deviceViewModel.device as SoundDevice
        deviceViewModel.titleText.postValue(getString(R.string.ef_light_title))
        // Emptying the lists before filling them keeps a recreated view from adding the same
        // entries twice. Nulling the adapters makes the null checks below build fresh adapters for
        // the new bindings.
        colorList.clear()
        vibesList.clear()
        soundLightColorAdapter = null
        soundLightVibesAdapter = null
        colorList.add(LightColor("", false, R.mipmap.color_random))
        (deviceViewModel.device as SoundDevice).soundConfig.getPresentColorList().forEach {
            colorList.add(
                LightColor(
                    it,
                    false
                )
            )
        }
        // Black is written in the same lowercase form that setColor builds, so bars at 0,0,0
        // select this entry.
        colorList.add(LightColor("#000000", false, R.mipmap.light_black))
        (deviceViewModel.device as SoundDevice).soundConfig.getVibesList().forEach {
            when (it) {
                LightMode.ALLLIGHT -> {
                    vibesList.add(
                        LightVibes(
                            getString(R.string.ef_always_mode),
                            R.mipmap.vibes_circle,
                            it,
                            device.lightModeValue == it
                        )
                    )
                }
                else -> {
                    vibesList.add(
                        LightVibes(
                            getString(R.string.ef_lvdong_mode),
                            R.mipmap.vibes_circle_flow,
                            it,
                            device.lightModeValue == it
                        )
                    )
                }
            }

        }
        // Redrawing only when fromUser is true means that setting progress from code does not
        // trigger a redraw here, so code that sets progress calls setColor itself. The color is
        // sent only in onStopTrackingTouch, so one drag gives one device command instead of one
        // per step.
        dataBinding.rSb.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    setColor()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                sendColor()
            }
        })
        dataBinding.gSb.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    setColor()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                sendColor()
            }
        })
        dataBinding.bSb.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

                if (fromUser) {
                    setColor()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                sendColor()
            }
        })
        // The brightness bar uses the same pattern. setColor and sendColor read only the RGB bars.
        dataBinding.brightSb.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    setColor()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                sendColor()
            }
        })
        // Sends DEFUALT with the current bar values. The bars are reset to white only when
        // deviceUpdate later reports the DEFUALT mode.
        dataBinding.defualtTv.setOnClickListener {
            deviceViewModel.device.setLightColor(
                LightMode.DEFUALT,
                dataBinding.rSb.progress,
                dataBinding.gSb.progress,
                dataBinding.bSb.progress
            )
        }
        // The typed values go into the bars; a field left empty keeps its bar's value.
        dataBinding.applyTv.setOnClickListener {
            // toIntOrNull drops text that is not a number. A number outside the bar's range is
            // clamped by SeekBar's setProgress.
            dataBinding.redTv.text.toString().toIntOrNull()?.let { dataBinding.rSb.progress = it }
            dataBinding.greenTv.text.toString().toIntOrNull()?.let { dataBinding.gSb.progress = it }
            dataBinding.blueTv.text.toString().toIntOrNull()?.let { dataBinding.bSb.progress = it }
            setColor()
            sendColor()
        }

        dataBinding.colorPk.parentView = dataBinding.parentNsl
        dataBinding.colorPk.onlyUpdateOnTouchEventUp = true
        // Only callbacks flagged fromUser are applied. setColor feeds the picker through
        // setInitialColor on every redraw.
        dataBinding.colorPk.subscribe { color, fromUser, _ ->
            if (fromUser){
                dataBinding.bSb.progress = Color.blue(color)
                dataBinding.rSb.progress = Color.red(color)
                dataBinding.gSb.progress = Color.green(color)
                setColor()
                sendColor()
            }

        }
        // Adapters are built once per view. They are nulled at the start of onViewCreated so each
        // new view builds new ones.
        if (soundLightColorAdapter == null) {
            // A null or empty color picks each channel with Random.nextInt(255), which gives 0 to
            // 254. Other entries are parsed from their hex string. Either way the result goes into
            // the bars and is then redrawn and sent.
            soundLightColorAdapter = SoundLightColorAdapter(colorList) {
                // An empty color entry stands for a random color
                val color = if (it.color.isNullOrEmpty()) {
                    Color.rgb(
                        Random.nextInt(255),
                        Random.nextInt(255),
                        Random.nextInt(255)
                    )
                } else {
                    Color.parseColor(it.color)
                }
                dataBinding.bSb.progress = Color.blue(color)
                dataBinding.rSb.progress = Color.red(color)
                dataBinding.gSb.progress = Color.green(color)
                setColor()
                sendColor()
            }
            dataBinding.presentRv.layoutManager = LinearLayoutManager(requireContext())
            dataBinding.presentRv.adapter = soundLightColorAdapter
            soundLightColorAdapter?.modelList = colorList
            soundLightColorAdapter?.notifyDataSetChanged()
        }
        // "and 0xFF" maps signed byte values to 0..255. For example, a stored -56 becomes 200.
        dataBinding.rSb.progress = deviceViewModel.device.lightColorValue[0].toInt() and 0xFF
        dataBinding.gSb.progress = deviceViewModel.device.lightColorValue[1].toInt() and 0xFF
        dataBinding.bSb.progress = deviceViewModel.device.lightColorValue[2].toInt() and 0xFF
        setColor()
        if (soundLightVibesAdapter == null) {
            // Selects only the clicked entry, compared by equality. It then starts or stops the
            // preview animation and sends the current color with the new mode.
            soundLightVibesAdapter = SoundLightVibesAdapter(vibesList) {
                vibesList.forEach { item -> item.isSelect = item == it }
                soundLightVibesAdapter?.notifyDataSetChanged()
                setVibes()
                sendColor()
            }
            dataBinding.vibesRv.layoutManager = LinearLayoutManager(requireContext())
            dataBinding.vibesRv.adapter = soundLightVibesAdapter
            soundLightVibesAdapter?.modelList = vibesList
            soundLightVibesAdapter?.notifyDataSetChanged()
        }
        // Applies the animation state for the mode chosen while the list was built.
        setVibes()
    }

    fun sendColor() {
        // If no vibe is selected, for example after deviceUpdate with a null device, ALLLIGHT is
        // sent.
        val curMode = vibesList.firstOrNull { it.isSelect }?.mode ?: LightMode.ALLLIGHT
        deviceViewModel.device.setLightColor(
            curMode,
            dataBinding.rSb.progress,
            dataBinding.gSb.progress,
            dataBinding.bSb.progress
        )
    }

    override fun onDetach() {
        super.onDetach()
        soundLightColorAdapter = null
        colorList.clear()
        soundLightVibesAdapter = null
        vibesList.clear()
    }


    /**
     * Formats each bar as two lowercase hex digits; for example 255,128,0 gives "#ff8000". That
     * string is compared with the presets case-insensitively, so a preset "#FF8000" matches it.
     * The same color then fills the number fields, the picker and the tinted preview.
     */
    fun setColor() {
        val curR = String.format("%02x", dataBinding.rSb.progress)
        val curG = String.format("%02x", dataBinding.gSb.progress)
        val curB = String.format("%02x", dataBinding.bSb.progress)
        val color = "#$curR$curG$curB"
        colorList.forEach { it.isSelect = it.color.lowercase() == color.lowercase() }
        val isHasColor = colorList.firstOrNull { it.isSelect }
        // When no preset matches, the random entry at index 0 is highlighted instead.
        if (isHasColor == null) {
            val last = colorList[0]
            last.isSelect = true
        }
        soundLightColorAdapter?.notifyDataSetChanged()
        dataBinding.redTv.setText("${dataBinding.rSb.progress}")
        dataBinding.greenTv.setText("${dataBinding.gSb.progress}")
        dataBinding.blueTv.setText("${dataBinding.bSb.progress}")
        dataBinding.colorPk.setInitialColor(Color.parseColor(color))
        var drawable =
            DrawableCompat.wrap(requireActivity().resources.getDrawable(R.mipmap.sp500_light_circle))
        DrawableCompat.setTint(drawable, Color.parseColor(color))
        dataBinding.lightIv.setImageDrawable(drawable)
        val gd = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(
                Color.parseColor("#000000"),
                Color.parseColor("#FFFFFF")
            )
        )
        // Each bar's background runs its own channel from 0 to 255 and keeps the other two at
        // their current values. For example, with g=100 and b=50 the red bar shades from
        // rgb(0,100,50) to rgb(255,100,50).
        dataBinding.rBg.let {
            makeBg(
                it,
                Color.rgb(0, dataBinding.gSb.progress, dataBinding.bSb.progress),
                Color.rgb(255, dataBinding.gSb.progress, dataBinding.bSb.progress)
            )
        }
        dataBinding.gBg.let {
            makeBg(
                it,
                Color.rgb(dataBinding.rSb.progress, 0, dataBinding.bSb.progress),
                Color.rgb(dataBinding.rSb.progress, 255, dataBinding.bSb.progress)
            )
        }
        dataBinding.bBg.let {
            makeBg(
                it,
                Color.rgb(dataBinding.rSb.progress, dataBinding.gSb.progress, 0),
                Color.rgb(dataBinding.rSb.progress, dataBinding.gSb.progress, 255)
            )
        }
    }

    /**
     * Builds a new drawable on every call: a left-to-right gradient with a 2px white stroke and
     * 10dp corners.
     */
    fun makeBg(bg: View, startColor: Int, endColor: Int) {
        var gd = GradientDrawable()
        gd.shape = GradientDrawable.RECTANGLE
        gd.setStroke(2, Color.WHITE)
        gd.gradientType = GradientDrawable.LINEAR_GRADIENT //设置颜色的渐变
        gd.cornerRadius = DpUtils.dp2px(requireContext(), 10f).toFloat()
        gd.orientation = GradientDrawable.Orientation.LEFT_RIGHT
        gd.colors = intArrayOf(startColor, endColor)
        bg.background = gd
    }

    /**
     * FLOWLIGHT fades the preview from full opacity to none over 5 seconds and reverses without
     * end. Any other selected mode cancels the running animation, and with no selection nothing
     * changes.
     */
    fun setVibes() {
        var mode = vibesList.firstOrNull { item -> item.isSelect }?.mode
        if (mode != null) {
            if (mode == LightMode.FLOWLIGHT) {
                val alphaAnimation = AlphaAnimation(1f, 0.0f).apply {
                    duration = 5000
                    repeatMode = Animation.REVERSE
                    repeatCount = Animation.INFINITE
                }
                dataBinding.lightIv.startAnimation(alphaAnimation)
            } else {
                dataBinding.lightIv.animation?.cancel()
            }
        }
    }


}
