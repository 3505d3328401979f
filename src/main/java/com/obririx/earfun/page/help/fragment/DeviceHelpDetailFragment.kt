/*
 * Shows a product's help page: an optional user-guide row followed by one row per FAQ category
 * from DeviceHelpViewModel. Each load clears faqList, then asks the view model for the tutorial
 * URL and FAQ list of currentDeviceType. The faqList observer rebuilds the rows. Picking a
 * category stores its type as currentQuestType and moves on to the question page.
 */
package com.obririx.earfun.page.help.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentDeviceHelpDetailBinding
import com.obririx.earfun.page.base.WebViewActivity
import com.obririx.earfun.page.base.adapter.NormalListAdapter
import com.obririx.earfun.page.base.adapter.NormalListModel

/**
 * 帮助中心-产品帮助界面: the user guide of the chosen device type and its FAQ categories.
 */
class DeviceHelpDetailFragment : DeviceHelpBaseFragment<FragmentDeviceHelpDetailBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_device_help_detail

    override fun getTitle(): String = getString(R.string.title_product_help)

    var adapter: NormalListAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Row ids are either TUTORIAL or a category type turned into text, which toInt turns back
        // into the type.
        adapter = NormalListAdapter(arrayListOf()) {
            if (it == TUTORIAL) {
                startActivity(Intent(requireActivity(), WebViewActivity::class.java).apply {
                    putExtra("title", getString(R.string.user_guide))
                    putExtra("url", tutorialUrl())
                })
            } else {
                helpViewModel.currentQuestType = it.toInt()
                helpViewModel.nextPage()
            }
        }
        dataBinding.faqRv.layoutManager = LinearLayoutManager(requireActivity())
        dataBinding.faqRv.adapter = adapter
        // Clearing faqList in load also fires this observer, so the list empties before new data
        // arrives.
        helpViewModel.faqList.observe(viewLifecycleOwner) { showList() }
        dataBinding.feedbackTv.setOnClickListener {
            helpViewModel.gotoFeedback(requireActivity())
        }
        load()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The page is shown again after another product may have been picked, so the data is
        // reloaded for the current device type.
        if (!hidden) load()
    }

    fun load() {
        helpViewModel.faqList.value = null
        // Without a chosen device type nothing is requested and the list stays empty.
        if (helpViewModel.currentDeviceType == null) return
        helpViewModel.getTutorial()
        helpViewModel.getFaq()
    }

    /** The URL getTutorial saved for the chosen device type, empty when there is none yet. */
    fun tutorialUrl(): String =
        SpUtil.getString(SpUtil.language + "_" + helpViewModel.currentDeviceType?.hardwareModel)

    fun showList() {
        val list = arrayListOf<NormalListModel>()
        // The guide row appears only once a URL is saved; showList runs again on each faqList
        // change, so it picks up the URL if it has arrived by then.
        if (tutorialUrl().isNotEmpty()) list.add(NormalListModel(getString(R.string.user_guide), 1, "", TUTORIAL))
        helpViewModel.faqList.value?.forEach {
            list.add(NormalListModel(it.name, 1, "", it.type.toString()))
        }
        adapter?.modelList = list
        adapter?.notifyDataSetChanged()
    }

    companion object {
        const val TUTORIAL = "tutorial"
    }
}
