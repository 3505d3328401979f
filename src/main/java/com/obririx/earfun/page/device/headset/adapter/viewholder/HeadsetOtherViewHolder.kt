/*
 * Builds the headset's "Other" card once per holder as a non-scrolling list of arrow rows, each
 * tagged with its OtherFunction name. A tap turns the tag back into the enum. For the dual-connect
 * pages it may show the connect-both dialog. Otherwise it asks the view model to open the PAGE_MAP
 * key. getTitle supplies each row's label.
 */
package com.obririx.earfun.page.device.headset.adapter.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obririx.earfun.R
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.device.config.base.HeadsetConfig.OtherFunction
import com.obririx.earfun.page.base.adapter.NormalListAdapter
import com.obririx.earfun.page.base.adapter.NormalListModel
import com.obririx.earfun.page.device.adapter.viewholder.DeviceDetailBaseViewHolder
import com.obririx.earfun.page.device.viewmodel.BaseDeviceViewModel
import com.obririx.earfun.utils.ChangeBoldFontUtils

/**
 * "Other" card: one arrow row per config.otherFunction entry, in config order, skipping entries
 * that otherFunctionEnable marks false. Each row opens its sub page.
 */
class HeadsetOtherViewHolder(itemView: View) : DeviceDetailBaseViewHolder(itemView) {
    var titleTv: TextView = itemView.findViewById(R.id.title_tv)
    var otherRv: RecyclerView = itemView.findViewById(R.id.other_rv)

    /**
     * Null until the first setData; once set it marks the list as built, so the row set comes from
     * the config seen at that first bind.
     */
    var normalListAdapter: NormalListAdapter? = null

    companion object {
        /**
         * Sub page key (DeviceDetailActivity) of each other function.
         */
        val PAGE_MAP = mapOf(
            OtherFunction.DOUBLE_CONNECT to "doubleconnect",
            OtherFunction.BLE_QUALITY to "bluequality",
            OtherFunction.MICROPHONE to "micphone",
            OtherFunction.VOICEWIZARD to "voicewizard",
            OtherFunction.FINDEAR to "findheadset",
            OtherFunction.AUTO_TURNOFF to "autoturnoff",
            OtherFunction.LAB to "lab",
            OtherFunction.AI to "ai",
            OtherFunction.TRANSLATE to "translate",
            OtherFunction.VOICE_PROTECT to "voiceprotect"
        )

        /**
         * These pages step back at once while only one earbud is linked, so their rows show the
         * connect-both dialog instead.
         */
        val DOUBLE_CONNECT_PAGES = listOf(OtherFunction.DOUBLE_CONNECT, OtherFunction.BLE_QUALITY, OtherFunction.VOICE_PROTECT)
    }

    override fun setData(baseDevice: BaseDevice, deviceViewModel: BaseDeviceViewModel<*>) {
        super.setData(baseDevice, deviceViewModel)
        val device = baseDevice as HeadsetDevice
        titleTv.text = itemView.resources.getText(R.string.other_title)
        // Later binds skip the build and only refresh, so changes to otherFunction or
        // otherFunctionEnable after the first bind do not add or remove rows here.
        if (normalListAdapter == null) {
            val normalList = ArrayList<NormalListModel>()
            device.headsetConfig.otherFunction?.forEach {
                // The test != false keeps entries whose enable value is true or absent (null);
                // only an explicit false drops the row.
                if (device.headsetConfig.otherFunctionEnable[it] != false) {
                    // The enum name becomes the row tag so the click handler can recover the
                    // function with valueOf.
                    normalList.add(NormalListModel(getTitle(it), 1, "", it.name))
                }
            }
            normalListAdapter = NormalListAdapter(normalList) { tag: String ->
                val function = OtherFunction.valueOf(tag)
                // Example: tapping the BLE_QUALITY row while isShowDoubleConnectDialog returns
                // true shows the dialog and opens nothing. A MICROPHONE tap always navigates, to
                // "micphone".
                if (function in DOUBLE_CONNECT_PAGES && isShowDoubleConnectDialog(baseDevice)) {
                    showDoubleConnectDialog()
                    return@NormalListAdapter
                }
                // All ten values covered by getTitle's exhaustive when have a PAGE_MAP entry, so
                // the !! lookup finds a key for each of them.
                deviceViewModel.nextPage(PAGE_MAP[function]!!)
            }
            // Vertical scrolling is turned off so drags scroll the enclosing page rather than this
            // inner list.
            otherRv.layoutManager = object : LinearLayoutManager(itemView.context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            otherRv.adapter = normalListAdapter
            // Posted to the view's message queue so the font change runs after the current bind
            // has finished and the adapter can create its row views.
            otherRv.post { ChangeBoldFontUtils.changeDefaultFont(itemView.context, otherRv) }
        }
        // Runs on every bind, including the one that built the adapter.
        normalListAdapter?.notifyDataSetChanged()
    }

    /**
     * Each label comes from a string resource, except AI, which uses a fixed literal.
     */
    fun getTitle(function: OtherFunction): String {
        return when (function) {
            OtherFunction.DOUBLE_CONNECT -> itemView.context.getString(R.string.item_dual_device)
            OtherFunction.BLE_QUALITY -> itemView.context.getString(R.string.bt_audio_quality)
            OtherFunction.MICROPHONE -> itemView.context.getString(R.string.mic)
            OtherFunction.VOICEWIZARD -> itemView.context.getString(R.string.voice_assistant)
            OtherFunction.FINDEAR -> itemView.context.getString(R.string.find_headphones)
            OtherFunction.AUTO_TURNOFF -> itemView.context.getString(R.string.auto_off)
            OtherFunction.LAB -> itemView.context.getString(R.string.le_audio)
            OtherFunction.AI -> "AI"
            OtherFunction.TRANSLATE -> itemView.context.getString(R.string.ef_translate_title2)
            OtherFunction.VOICE_PROTECT -> itemView.context.getString(R.string.item_hearing_health)
        }
    }
}
