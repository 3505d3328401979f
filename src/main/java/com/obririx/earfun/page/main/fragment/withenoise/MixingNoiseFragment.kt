/*
 * Shows a grid of white-noise sounds for mixing, plus a bar with play/pause, settings and save
 * controls, all driven by the shared noise view model. Each music-list emission rebuilds the grid
 * from the first list that holds a mixing entry and counts the sounds that are playing, which
 * decides whether the bar shows and what the count label says. Tapping a sound checks the
 * ten-sound limit, clears the current mix name and starts playback. The mix-name observer restyles
 * the save button and title, and saving asks for a name only while no name is set.
 */
package com.obririx.earfun.page.main.fragment.withenoise

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentMixingNoiseBinding
import com.obririx.earfun.page.main.adapter.DiscoverNoiseAdapter
import com.obririx.earfun.utils.DpUtils
import com.obririx.earfun.utils.EarfunDialogUtil
import com.obririx.earfun.utils.ToastUtil

class MixingNoiseFragment : WitheNoiseBaseFragment<FragmentMixingNoiseBinding>() {
    /**
     * Created once, on the first emission that has a mixing entry, then reused; later emissions
     * only replace its adPaths.
     */
    var mixingAdapter: DiscoverNoiseAdapter? = null
    var myMixingAdapter: DiscoverNoiseAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_mixing_noise
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each emission first resets the label to zero and hides the bar, so a list with no
        // mixingInfo entry leaves both in that state.
        witheNoiseViewModel?.musicListLiveData?.observe(viewLifecycleOwner) { pairs ->
            dataBinding.mixingNumberTv.text = getString(R.string.item).replace("%s","0")
            dataBinding.mixingSetRlt.visibility = View.INVISIBLE
            // The first pair with at least one mixingInfo entry wins, and its whole list feeds the
            // grid, including entries without mixingInfo.
            pairs.firstOrNull { pair ->pair.second.any { it.mixingInfo!=null } }
                ?.let { pair ->
                    pair.second?.let { adPaths ->
                        if (mixingAdapter == null) {
                            mixingAdapter = DiscoverNoiseAdapter(adPaths) { adPath, position ->
                                // With 10 sounds already selected, only one of those may be picked again
                                witheNoiseViewModel.isMixingSelecting()?.let {
                                    // A null selection skips this check, and a sound without
                                    // mixingInfo is never blocked; only a new mixing sound past
                                    // ten triggers the toast.
                                    if (it.size == 10 && adPath.mixingInfo != null) {
                                        if (it.firstOrNull { item ->
                                                item.mixingInfo?.let { info -> info.mixid == adPath.mixingInfo?.mixid } ?: false } == null){
                                            ToastUtil.show(getString(R.string.mixing_limit))
                                            return@DiscoverNoiseAdapter
                                        }
                                    }
                                }
                                mainViewModel?.isShowMixingBg?.postValue(true)
                                // Any accepted tap clears the mix name, so the observer below
                                // switches the save button back to its unsaved look.
                                witheNoiseViewModel.currentMixingName.postValue("")
                                if (adPath.mixingInfo != null) {
                                    witheNoiseViewModel?.playNoise(adPath)
                                    mainViewModel?.mixingIcons?.postValue(adPath)
                                }else{
                                    witheNoiseViewModel?.playNoise(adPath)
                                }
                            }
                        }
                        // The layout manager and adapter are attached only once; later emissions
                        // just refresh the existing adapter.
                        if (dataBinding.mixingRv.adapter == null) {
                            dataBinding.mixingRv.layoutManager = object : GridLayoutManager(requireActivity(),4){
                                override fun canScrollVertically(): Boolean {
                                    return false
                                }
                            }
                            dataBinding.mixingRv.adapter = mixingAdapter
                        }
                        // notifyDataSetChanged redraws every cell so the playing states match the
                        // new list.
                        mixingAdapter?.adPaths = adPaths
                        mixingAdapter?.notifyDataSetChanged()
                        // For example, 3 playing sounds show the bar and the plural string with 3,
                        // 1 uses the singular string, and 0 keeps the bar hidden.
                        val size = adPaths.filter { it.isPlaying }.size
                        if (size != 0){
                            dataBinding.mixingSetRlt.visibility = View.VISIBLE
                        }
                        dataBinding.mixingNumberTv.text = if (size > 1){
                            getString(R.string.items).replace("%s",size.toString())
                        }else{
                            getString(R.string.item).replace("%s",size.toString())
                        }
                    }
                }
        }
        dataBinding.mixingSetRlt.setOnClickListener {

        }
        // Pin the mixing bar 60dp above the bottom of the parent container
        dataBinding.root.post {
            val layoutParams = dataBinding.mixingSetRlt.layoutParams as RelativeLayout.LayoutParams
            // Posting waits until the parent and bar have been measured; with a 2000px parent, a
            // 150px bar and 60dp at 3x density (180px), the top margin is 1670px.
            layoutParams.topMargin = ((dataBinding.root.parent as ViewGroup).height) - (dataBinding.mixingSetRlt.height + DpUtils.dp2px(requireActivity(),60f))
            dataBinding.mixingSetRlt.layoutParams = layoutParams
        }
        witheNoiseViewModel.currentMixingName.observe(viewLifecycleOwner) {
            dataBinding.mixingSaveTv.setTextColor(
                resources.getColor(
                    if (it.isNullOrEmpty()) {
                        R.color.text_white
                    } else {
                        R.color.orange
                    }
                )
            )
            dataBinding.mixingSaveTv.setCompoundDrawablesWithIntrinsicBounds(
                0,
                if(it.isNullOrEmpty()){R.mipmap.mixing_save}else{R.mipmap.mixing_save_select},
                0,
                0
            )
            dataBinding.currentMixNameTv.text = if (it.isNullOrEmpty()){getString(R.string.present)}else it
        }
        dataBinding.setingTv.setOnClickListener {
            // With an empty selection the tap does nothing; a null selection still lets it open
            // the settings.
            witheNoiseViewModel.isMixingSelecting()?.let {
                if (it.isEmpty()){
                    return@setOnClickListener
                }
            }
            mainViewModel.showSetMixing.postValue(true)
        }
        witheNoiseViewModel?.isPlaying?.observe(viewLifecycleOwner) {
            // A false or null isPlaying value shows the play icon.
            dataBinding.mixingPlayIv.setImageResource(if (it == true) R.mipmap.mixing_pause else R.mipmap.mixing_play)
        }
        dataBinding.mixingPlayIv.setOnClickListener {
            if (witheNoiseViewModel?.isPlaying?.value == true) {
                witheNoiseViewModel?.pauseNoise()
            } else {
                // Called with no sound argument, unlike the grid taps, which pass the tapped
                // sound.
                witheNoiseViewModel?.playNoise()
            }
        }
        dataBinding.mixingSaveTv.setOnClickListener {
            witheNoiseViewModel.isMixingSelecting()?.let {
                if (it.isEmpty()){
                    return@setOnClickListener
                }
            }
            // When a mix name is already set, the tap does nothing further.
            if (witheNoiseViewModel.currentMixingName.value.isNullOrEmpty()) {
                EarfunDialogUtil.showEditDialog(
                    requireActivity(),
                    getString(R.string.save_noise_name)
                ) { editText ->
                    val toString = (editText as EditText).text.toString()
                    // An empty name leaves the dialog open with a toast; otherwise the dialog is
                    // closed before the mix is saved under that name.
                    if (toString.isNullOrEmpty()) {
                        ToastUtil.show(R.string.name_null)
                    } else {
                        EarfunDialogUtil.dismissDialog()
                        witheNoiseViewModel.saveMymixing(toString,null)
                    }
                }
            }

        }
    }
}
