/*
 * Builds the help-center product list screen: the user's connected devices at the top and a
 * catalogue of other products split into category tabs. When helpViewModel.moreList emits,
 * products are grouped by DeviceType into in-ear, open-ear, headphone and sound lists. Each
 * non-empty group shows its tab, gets a grid RecyclerView appended to moreLlt, and is recorded in
 * rvList. Tapping a tab runs clickType, which highlights the tab through scrollType and shows only
 * that tab's grid. Picking a connected device or a catalogue product sets
 * helpViewModel.currentDeviceType and calls nextPage, and onHiddenChanged clears that type when
 * the screen is shown again.
 */
package com.obririx.earfun.page.help.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.get
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentDeviceHelpListBinding
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.device.base.DeviceType
import com.obririx.earfun.http.model.webvo.ProductVO
import com.obririx.earfun.manager.DeviceManager
import com.obririx.earfun.page.help.adapter.HelpDeviceListAdapter
import com.obririx.earfun.page.help.adapter.HelpMoreDeviceListAdapter
import com.obririx.earfun.utils.DeviceTools
import com.obririx.earfun.utils.ScreenAdapter

/**
 * 帮助中心-产品列表界面
 * */

class DeviceHelpListFragment : DeviceHelpBaseFragment<FragmentDeviceHelpListBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_device_help_list

    override fun getTitle(): String = getString(R.string.title_help_feedback)

    /**
     * Pairs each category tab with its grid in the order in-ear, open-ear, headphone, sound,
     * skipping empty groups; clickType matches tabs against first, and the posted layout step
     * treats rvList[0] as the initially selected tab.
     */
    var rvList: ArrayList<Pair<View, RecyclerView>> = ArrayList()
    /**
     * Holds at most one device per deviceType name and is filled only when deviceAdapter is first
     * created.
     */
    var myDeviceList: ArrayList<BaseDevice> = ArrayList()

    var deviceAdapter: HelpDeviceListAdapter? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DeviceTools.setFullScreen(requireActivity(), color = R.color.white)
        val parentView = dataBinding.parentNsl
        setMaxWidth(parentView)
        helpViewModel.moreList.observe(viewLifecycleOwner) {

            val AList = ArrayList<ProductVO>()
            val HMList = ArrayList<ProductVO>()
            val SList = ArrayList<ProductVO>()
            val openList = ArrayList<ProductVO>()
            // A null list leaves every group empty, and a product whose sku maps to no DeviceType
            // is dropped; an earphone whose subType is neither IN_EAR nor OPEN_EAR lands in no
            // group.
            it?.forEach { p ->
                val deviceType = DeviceType.getTypeBySku(p.sku)
                if (deviceType != null) {
                    if (deviceType.type == DeviceType.Type.EAR_PHONE) {
                        if (deviceType.subType == DeviceType.SubType.IN_EAR) {
                            AList.add(p)
                        }
                        if (deviceType.subType == DeviceType.SubType.OPEN_EAR) {
                            openList.add(p)
                        }
                    }
                    if (deviceType.type == DeviceType.Type.HEAD_PHONE) {
                        HMList.add(p)
                    }
                    if (deviceType.type == DeviceType.Type.SOUND) {
                        SList.add(p)
                    }
                }
            }
            if (AList.size != 0) {
                dataBinding.headsetRlt.visibility = View.VISIBLE
                // Only the in-ear grid starts visible; the other grids stay GONE until their tab
                // is clicked.
                val recyclerView = addMoreDeviceList(AList)
                recyclerView.visibility = View.VISIBLE
                rvList.add(Pair(dataBinding.headsetRlt, recyclerView))
            }
            if (openList.size != 0) {
                dataBinding.openHeadsetRlt.visibility = View.VISIBLE
                val recyclerView = addMoreDeviceList(openList)
                recyclerView.visibility = View.GONE
                rvList.add(Pair(dataBinding.openHeadsetRlt, recyclerView))

            }

            if (HMList.size != 0) {
                dataBinding.headmountedRlt.visibility = View.VISIBLE
                val recyclerView = addMoreDeviceList(HMList)
                recyclerView.visibility = View.GONE
                rvList.add(Pair(dataBinding.headmountedRlt, recyclerView))
            }

            if (SList.size != 0) {
                dataBinding.soundRlt.visibility = View.VISIBLE
                val recyclerView = addMoreDeviceList(SList)
                recyclerView.visibility = View.GONE
                rvList.add(Pair(dataBinding.soundRlt, recyclerView))
            }
            // Posted so that heights are read after layout; if the last grid is shorter than
            // moreNsv it is stretched to moreNsv's height, e.g. a 300px grid in an 800px scroll
            // view becomes 800px tall.
            dataBinding.moreNsv.post {

                if (dataBinding.moreLlt.childCount > 0) {
                    val lastView = dataBinding.moreLlt[dataBinding.moreLlt.childCount - 1]
                    scrollType(rvList[0].first)
                    if (lastView.height < dataBinding.moreNsv.height) {
                        val params = lastView.layoutParams
                        params.height = dataBinding.moreNsv.height
                        lastView.layoutParams = params
                    }
                }
            }
        }

        // All four tabs share clickType, which tells them apart by view identity.
        dataBinding.headsetRlt.setOnClickListener {
            clickType(it)
        }

        dataBinding.headmountedRlt.setOnClickListener {
            clickType(it)
        }

        dataBinding.soundRlt.setOnClickListener {
            clickType(it)
        }

        dataBinding.openHeadsetRlt.setOnClickListener {
            clickType(it)
        }
        DeviceManager.deviceListFlow.observe(viewLifecycleOwner) { list ->
            if (list.isEmpty()) {
                dataBinding.myDeviceTv.visibility = View.GONE
                dataBinding.myDeviceRv.visibility = View.GONE
            } else {
                dataBinding.myDeviceTv.visibility = View.VISIBLE
                dataBinding.myDeviceRv.visibility = View.VISIBLE
                // The adapter is built only for the first non-empty list; later emissions only
                // toggle visibility and never refresh myDeviceList.
                if (deviceAdapter == null) {
                    list.forEach {
                        // Deduplicates by type name, so if two connected devices share a type name
                        // only the first is kept; deviceType!! throws if a device has no type.
                        myDeviceList.find { p ->
                            p.deviceType!!.name == it.deviceType!!.name
                        } ?: myDeviceList.add(it)
                    }
                    deviceAdapter = HelpDeviceListAdapter(myDeviceList){
                        helpViewModel.currentDeviceType = it.deviceType
                        helpViewModel.nextPage()
                    }
                    // Vertical scrolling is turned off so the list never scrolls by itself and
                    // leaves scrolling to its parent.
                    dataBinding.myDeviceRv.layoutManager =
                        object : LinearLayoutManager(requireActivity()) {
                            override fun canScrollVertically(): Boolean {
                                return false
                            }
                        }
                    dataBinding.myDeviceRv.adapter = deviceAdapter
                    deviceAdapter?.deviceList = myDeviceList
                    deviceAdapter?.notifyDataSetChanged()
                }


            }
        }

        // Requested after the moreList observer is attached, so the result reaches the grouping
        // code above.
        helpViewModel.getMoreDevice()

        dataBinding.feedbackTv.setOnClickListener {
            helpViewModel.gotoFeedback(requireActivity() as Context)
        }

        // After layout, moreRlt gets the root height minus moreSubTv's height, e.g. a 2000px root
        // and a 120px moreSubTv give 1880px.
        dataBinding.root.post {
            val heightViewTop = dataBinding.root.height
            val height = dataBinding.moreSubTv.height
            val params = dataBinding.moreRlt.layoutParams
            params.height = heightViewTop - height
            dataBinding.moreRlt.layoutParams = params
        }
    }

    /**
     * Each grid is appended to moreLlt in call order, so child order matches rvList order; tapping
     * a product resolves its DeviceType from the sku, which may be null.
     */
    fun addMoreDeviceList(productList: List<ProductVO>): RecyclerView {
        val adapter = HelpMoreDeviceListAdapter(productList) {
            val skuData = it.sku

            helpViewModel.currentDeviceType = DeviceType.getTypeBySku(skuData)
            helpViewModel.nextPage()
        }
        val recyclerView = RecyclerView(requireActivity() as Context)
        // Uses five columns on a pad and two elsewhere, e.g. seven products in two columns give
        // four rows, and the grid itself never scrolls vertically.
        recyclerView.layoutManager = object : GridLayoutManager(
            requireActivity(), if (ScreenAdapter.isPad(
                    requireContext()
                )
            ) 5 else 2
        ) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView.adapter = adapter
        dataBinding.moreLlt.addView(recyclerView)
        adapter.setDeviceList(productList)
        adapter.notifyDataSetChanged()
        return recyclerView
    }

    /**
     * Resets all four tabs to bg_grey and shows the three divider lines, then paints the given tab
     * help_bg and hides the lines next to it.
     */
    fun scrollType(type: View) {
        dataBinding.headsetRlt.setBackgroundColor(requireActivity().getColor(R.color.bg_grey))
        dataBinding.headmountedRlt.setBackgroundColor(requireActivity().getColor(R.color.bg_grey))
        dataBinding.soundRlt.setBackgroundColor(requireActivity().getColor(R.color.bg_grey))
        dataBinding.openHeadsetRlt.setBackgroundColor(requireActivity().getColor(R.color.bg_grey))
        dataBinding.headmountedLine.visibility = View.VISIBLE
        dataBinding.openHeadsetLine.visibility = View.VISIBLE
        dataBinding.headsetLine.visibility = View.VISIBLE
        type.setBackgroundColor(requireActivity().getColor(R.color.help_bg))
        if (type == dataBinding.openHeadsetRlt) {
            dataBinding.headsetLine.visibility = View.INVISIBLE
            dataBinding.openHeadsetLine.visibility = View.INVISIBLE

        } else if (type == dataBinding.headmountedRlt) {
            dataBinding.openHeadsetLine.visibility = View.INVISIBLE
            dataBinding.headmountedLine.visibility = View.INVISIBLE
            dataBinding.headmountedRlt.setBackgroundColor(requireActivity().getColor(R.color.help_bg))
        } else if (type == dataBinding.soundRlt) {
            dataBinding.headmountedLine.visibility = View.INVISIBLE
            dataBinding.soundRlt.setBackgroundColor(requireActivity().getColor(R.color.help_bg))
        } else {
            dataBinding.headsetLine.visibility = View.INVISIBLE
            dataBinding.headsetRlt.setBackgroundColor(requireActivity().getColor(R.color.help_bg))
        }
    }

    /**
     * Clearing currentDeviceType when the screen becomes visible again keeps an earlier selection
     * from carrying over, and the white full-screen style is applied again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            helpViewModel.currentDeviceType = null
            DeviceTools.setFullScreen(requireActivity(), color = R.color.white)
        }
    }

    /**
     * Shows only the grid paired with the tapped tab and hides every other grid.
     */
    fun clickType(type: View) {
        scrollType(type)
        rvList.forEach {
            it.second.visibility = if (it.first == type) View.VISIBLE else View.GONE
        }
        // Returns the catalogue scroll view to the top so the newly shown grid starts from its
        // first row.
        dataBinding.moreNsv.scrollTo(0,0)
    }
}
