/*
 * Shows the panel for editing the current noise mix. The panel lists the selected noises with a
 * volume for each, a count label, and clear-all, save, close and play/pause controls. Each new
 * music list from the white-noise view model becomes the selection, and the adapter is built once
 * and then given every later selection. User actions go back through the view models. The panel
 * closes by posting false to showSetMixing, which also happens when the selection turns empty.
 */
package com.obririx.earfun.page.main.fragment.withenoise

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentMixingSetBinding
import com.obririx.earfun.page.main.adapter.MixingNoiseSetAdapter
import com.obririx.earfun.utils.DpUtils
import com.obririx.earfun.utils.EarfunDialogUtil
import com.obririx.earfun.utils.ScreenAdapter
import com.obririx.earfun.utils.SoundPoolUtil
import com.obririx.earfun.utils.ToastUtil

class SetMixingNoiseFragment : WitheNoiseBaseFragment<FragmentMixingSetBinding>() {

    var adapter: MixingNoiseSetAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_mixing_set
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Top padding is the status bar height plus 25dp, so the content starts below the status
        // bar.
        dataBinding.root.setPadding(
            0,
            ScreenAdapter.getStatusBarHeight(requireActivity()) + DpUtils.dp2px(
                requireActivity(),
                25f
            ),
            0,
            0
        )
        witheNoiseViewModel.musicListLiveData.observe(viewLifecycleOwner) {
            // The label is reset to zero first, so it still reads zero when the selection is null.
            dataBinding.mixingNumberTv.text = getString(R.string.item).replace("%s", "0")
            val selectList = witheNoiseViewModel.isMixingSelecting()
            // An empty selection closes the panel, but a null one leaves it open with the label at
            // zero.
            if (selectList?.isEmpty() == true) {
                mainViewModel.showSetMixing.postValue(false)
                return@observe
            }
            selectList?.let {
                dataBinding.mixingNumberTv.text =
                    (if (it.size > 1) getString(R.string.items) else getString(R.string.item))
                        .replace("%s", it.size.toString())
                // The adapter and layout manager are created only on the first non-null emission;
                // later emissions just swap the list and refresh it.
                if (adapter == null) {
                    // -1 toggles the noise off the mix, any other value is a volume percentage
                    adapter = MixingNoiseSetAdapter(it) { it, volume ->
                        if (volume == -1) {
                            // The item goes to playNoise and to mixingIcons, the same two steps
                            // clear-all takes for every item.
                            witheNoiseViewModel.playNoise(it)
                            mainViewModel.mixingIcons.value = it
                        } else {
                            // Any volume change clears currentMixingName, which turns the save
                            // button back to its unsaved look and lets the save dialog open.
                            witheNoiseViewModel.currentMixingName.postValue("")
                            // The percentage is scaled to 0–1, so 40 becomes 0.4; mixingInfo must
                            // be non-null or the !! throws.
                            SoundPoolUtil.setVolume(it.mixingInfo!!.mixid, volume / 100f)
                        }
                    }
                    dataBinding.mxingRv.layoutManager = LinearLayoutManager(requireActivity())
                    dataBinding.mxingRv.adapter = adapter
                }
                adapter?.adPaths = it
                adapter?.notifyDataSetChanged()
            }
        }
        dataBinding.closeIv.setOnClickListener {
            mainViewModel.showSetMixing.postValue(false)
        }
        dataBinding.clearAllTv.setOnClickListener {
            // Nothing happens here until the adapter exists, since the loop walks adapter.adPaths.
            adapter?.adPaths?.forEach {
                witheNoiseViewModel.playNoise(it)
                mainViewModel.mixingIcons.value = it
            }
        }
        dataBinding.mixingSaveTv.setOnClickListener {
            val selectList = witheNoiseViewModel.isMixingSelecting()
            // The dialog opens only if the selection isn't empty (null passes) and no mix name is
            // set.
            if (selectList?.isEmpty() != true &&
                witheNoiseViewModel.currentMixingName.value.isNullOrEmpty()) {
                EarfunDialogUtil.showEditDialog(
                    requireActivity(), getString(R.string.save_noise_name)
                ) {
                    var name = (it as EditText).text.toString()
                    // An empty name shows a toast and keeps the dialog open.
                    if (name.isEmpty()) {
                        ToastUtil.show(R.string.name_null)
                        return@showEditDialog
                    }
                    EarfunDialogUtil.dismissDialog()
                    // The panel is hidden only after the name is passed on with a null second
                    // argument.
                    witheNoiseViewModel.saveMymixing(name, null)
                    mainViewModel.showSetMixing.value = false
                }
            }
        }

        witheNoiseViewModel.currentMixingName.observe(viewLifecycleOwner) {

            // An empty name gives white text and the plain icon; a name gives orange, the selected
            // icon, and replaces the present label.
            dataBinding.mixingSaveTv.setTextColor(
                resources.getColor(
                    if (it.isNullOrEmpty()) R.color.text_white else R.color.orange
                )
            )
            dataBinding.mixingSaveTv.setCompoundDrawablesWithIntrinsicBounds(
                0, if (it.isNullOrEmpty()) R.mipmap.mixing_save else R.mipmap.mixing_save_select, 0,
                0
            )
            dataBinding.currentMixNameTv.text =
                if (it.isNullOrEmpty()) getString(R.string.present) else it
        }

        // If isPlaying is null no observer is added, and the icon stays as the layout sets it.
        witheNoiseViewModel.isPlaying?.observe(viewLifecycleOwner) {
            dataBinding.mixingPlayIv.setImageResource(if (it == true) R.mipmap.mixing_pause else R.mipmap.mixing_play)
        }
        dataBinding.mixingPlayIv.setOnClickListener {
            // A null value counts as not playing, so a tap then calls playNoise.
            var isPlay = witheNoiseViewModel.isPlaying
                ?.value == true
            if (isPlay) {
                witheNoiseViewModel.pauseNoise()
            } else {
                witheNoiseViewModel.playNoise()
            }
        }
        // The empty listener makes the root clickable, so taps on the panel don't reach views
        // beneath it.
        dataBinding.root.setOnClickListener {

        }
    }
}
