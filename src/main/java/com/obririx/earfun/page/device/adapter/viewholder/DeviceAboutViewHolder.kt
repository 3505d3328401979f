/*
 * Each bind rebuilds the row models in the order of the config's about list, tagging each row with
 * the name of its enum value. The adapter and layout manager are created on the first bind of this
 * holder only. Later binds swap in the new model list and a new click handler that reads the tag.
 * The firmware and SN rows show the values the device holds at bind time.
 */
package com.obririx.earfun.page.device.adapter.viewholder

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.obririx.earfun.R
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.device.config.base.BaseConfig
import com.obririx.earfun.page.base.WebViewActivity
import com.obririx.earfun.page.base.adapter.NormalListAdapter
import com.obririx.earfun.page.base.adapter.NormalListModel
import com.obririx.earfun.page.device.viewmodel.BaseDeviceViewModel
import com.obririx.earfun.page.help.DeviceHelpActivity

/**
 * "About" card: one row per entry of config.aboutFunctionList. The user guide opens the tutorial
 * URL that BaseDeviceViewModel.getTutorial stored (TutorialUrlSaver), FAQ opens the help centre,
 * the firmware row shows the version and opens the "fwota" page, SN only shows the serial number.
 */
class DeviceAboutViewHolder(itemView: View) : DeviceDetailBaseViewHolder(itemView) {
    var titleTv: TextView = itemView.findViewById(R.id.title_tv)
    var aboutRv: RecyclerView = itemView.findViewById(R.id.about_rv)

    var normalListAdapter: NormalListAdapter? = null

    override fun setData(baseDevice: BaseDevice, deviceViewModel: BaseDeviceViewModel<*>) {
        super.setData(baseDevice, deviceViewModel)
        titleTv.text = itemView.resources.getText(R.string.about)
        val normalList = ArrayList<NormalListModel>()
        // Rows follow the order of aboutFunctionList, so the config decides both which rows appear
        // and their order.
        baseDevice.config.aboutFunctionList.forEach {
            when (it) {
                BaseConfig.AboutFunction.PRODUCT_BOOK -> normalList.add(
                    NormalListModel(itemView.context.getString(R.string.user_guide), 1, "", it.name)
                )
                BaseConfig.AboutFunction.FAQ -> normalList.add(
                    NormalListModel(itemView.context.getString(R.string.title_product_help), 1, "", it.name)
                )
                BaseConfig.AboutFunction.OTA -> normalList.add(
                    NormalListModel(itemView.context.getString(R.string.firmware_version), 1, baseDevice.fwVersion, it.name)
                )
                BaseConfig.AboutFunction.SN -> normalList.add(
                    NormalListModel(itemView.context.getString(R.string.sn_title), 1, baseDevice.snValue, it.name, isShowArrow = false)
                )
            }
        }
        if (normalListAdapter == null) {
            // Vertical scrolling is turned off for this inner list.
            aboutRv.layoutManager = object : LinearLayoutManager(itemView.context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            // Starts with an empty handler, which is replaced right after.
            normalListAdapter = NormalListAdapter(normalList) {}
            aboutRv.adapter = normalListAdapter
        }
        // The click handler is replaced on every bind so it acts on the device of this bind.
        normalListAdapter!!.onClick = { tag: String ->
            when (tag) {
                BaseConfig.AboutFunction.PRODUCT_BOOK.name -> {
                    // The URL is looked up under the current language joined to the hardware model
                    // with an underscore; if nothing is stored under that key, the tap does
                    // nothing.
                    val url = SpUtil.getString(SpUtil.language + "_" + baseDevice.deviceType?.hardwareModel, "")
                    if (!url.isNullOrEmpty()) {
                        itemView.context.startActivity(Intent(itemView.context, WebViewActivity::class.java).apply {
                            putExtra("url", url)
                            putExtra("title", itemView.context.getString(R.string.user_guide))
                        })
                    }
                }
                BaseConfig.AboutFunction.FAQ.name -> {
                    itemView.context.startActivity(Intent(itemView.context, DeviceHelpActivity::class.java))
                }
                BaseConfig.AboutFunction.OTA.name -> {
                    // When isShowDoubleConnectDialog returns true, the dialog is shown and the OTA
                    // page is not opened.
                    if (isShowDoubleConnectDialog(baseDevice)) {
                        showDoubleConnectDialog()
                    } else {
                        deviceViewModel.nextPage("fwota")
                    }
                }
            }
        }
        // The model list is replaced on every bind, and the whole list is then redrawn.
        normalListAdapter!!.modelList = normalList
        normalListAdapter!!.notifyDataSetChanged()
    }
}
