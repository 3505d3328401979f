/*
 * Shows a three-column grid of the items in WitheNoiseViewModel.moreNoiseList, titled by the view
 * model's moreType. Both view models come from the activity scope, so this fragment shares their
 * state with the rest of the screen. Tapping an item plays either one noise or a whole mixing
 * list. Closing the page, whether by back, play-all or a tap, is done by posting false to
 * mainViewModel.showMoreNoise.
 */
package com.obririx.earfun.page.main.fragment.withenoise

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentWitheNoiseHistoryBinding
import com.obririx.earfun.page.main.adapter.DiscoverNoiseAdapter
import com.obririx.earfun.page.main.viewmodel.MainViewModel
import com.obririx.earfun.page.main.viewmodel.WitheNoiseViewModel
import com.obririx.earfun.utils.DpUtils
import com.obririx.earfun.utils.EarfunDialogUtil
import com.obririx.earfun.utils.ScreenAdapter
import com.obririx.earfun.utils.Utils

class MoreWiheNoiseFragment : WitheNoiseBaseFragment<FragmentWitheNoiseHistoryBinding>() {
    /**
     * Stays null until the first non-null list arrives, which is when it is built.
     */
    var adapter: DiscoverNoiseAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_withe_noise_history
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both view models must be assigned before the observer and listeners below run, because
        // they dereference them with !!.
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        witheNoiseViewModel = ViewModelProvider(requireActivity())[WitheNoiseViewModel::class.java]
        witheNoiseViewModel?.moreNoiseList?.observe(viewLifecycleOwner){
            // A null emission is skipped, but an empty list still updates the count and the grid.
            if(null == it){
                return@observe
            }
            // The play-all row appears only for history and favorites; INVISIBLE keeps its space
            // in the layout.
            dataBinding.playAllLlt.visibility =  if(witheNoiseViewModel!!.moreType == WitheNoiseViewModel.MORE_TYPE_HISTORY
                ||  witheNoiseViewModel!!.moreType == WitheNoiseViewModel.MORE_TYPE_COLLECT){
                View.VISIBLE
            }else{
                View.INVISIBLE
            }
            dataBinding.playAllCountTv.text = Utils.kuohao(it.size.toString())
            // Later emissions reuse this adapter and just swap adPaths, then redraw the whole
            // grid.
            if(null == adapter){
                adapter = DiscoverNoiseAdapter(it){ it1, isDelete ->
                    if(isDelete){
                        // Delete runs only after the user confirms this dialog.
                        EarfunDialogUtil.showDoubleBtnDialog(requireActivity(), getString(R.string.title_tips), getString(R.string.delete_mix_tip), getString(
                            R.string.sure), { v ->
                            EarfunDialogUtil.dismissDialog()
                            witheNoiseViewModel!!.saveMymixing(null, it1)
                        }, true)
                    }else{
                        // An item with a null or empty mixingList is played as a single noise; any
                        // other item is treated as a mixing.
                        if(it1.mixingList.isNullOrEmpty()){
                            mainViewModel!!.showMoreNoise.postValue(false)
                            witheNoiseViewModel?.changeTag(it1)
                            witheNoiseViewModel?.playNoise(it1)
                        }else{
                            witheNoiseViewModel?.currentMixingBg?.postValue(it1.resPath)
                            witheNoiseViewModel?.currentMixingName?.postValue(it1.name)
                            mainViewModel?.isShowMixingBg?.postValue(true)
                            // This branch is reached only with a non-empty list, so mixingList is
                            // non-null here.
                            witheNoiseViewModel!!.playMixingList(it1.mixingList!!)
                            mainViewModel?.mixingIconList?.postValue(it1.mixingList)
                            mainViewModel!!.showMoreNoise.postValue(false)
                            witheNoiseViewModel?.isSelectMyMixing?.postValue(true)
                        }

                    }
                }
                // The layout manager and adapter are attached once, together with the adapter's
                // creation.
                dataBinding.moreRv.layoutManager = GridLayoutManager(requireActivity(), 3)
                dataBinding.moreRv.adapter = adapter
            }
            adapter?.adPaths = it
            adapter?.notifyDataSetChanged()
        }

        // COLLECT gives favorites, MIXING gives my mixing, and any other moreType falls back to
        // history.
        dataBinding.topTitleTv.text = getString(if(witheNoiseViewModel?.moreType == WitheNoiseViewModel.MORE_TYPE_COLLECT) R.string.my_favorites
        else if(witheNoiseViewModel?.moreType == WitheNoiseViewModel.MORE_TYPE_MIXING) R.string.my_mixing else R.string.noise_history)
        dataBinding.topBackIv.setOnClickListener {
            mainViewModel!!.showMoreNoise.postValue(false)
        }
        // For example, a 24px status bar plus 25dp converted to pixels gives the top inset.
        dataBinding.root.setPadding(0,ScreenAdapter.getStatusBarHeight(requireActivity())+ DpUtils.dp2px(requireActivity(), 25F),0,0)
        // Consume clicks so they don't reach the views underneath
        dataBinding.root.setOnClickListener {

        }
        dataBinding.playAllLlt.setOnClickListener {
            // If no adapter exists yet, size is null rather than 0, so playMoreAll still runs.
            if(adapter?.adPaths?.size == 0){
                return@setOnClickListener
            }
           mainViewModel!!.showMoreNoise.postValue(false)
            witheNoiseViewModel?.playMoreAll()
        }

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // The fragment is shown and hidden rather than recreated, so the title is recomputed
            // because moreType may have changed.
            dataBinding.topTitleTv.text = getString(if(witheNoiseViewModel?.moreType == WitheNoiseViewModel.MORE_TYPE_COLLECT) R.string.my_favorites
            else if(witheNoiseViewModel?.moreType == WitheNoiseViewModel.MORE_TYPE_MIXING) R.string.my_mixing else R.string.noise_history)
        }
    }
}
