/*
 * Builds the speaker's "Other" card once per holder from getOtherFunction(), one row per entry,
 * tagged with its enum name. A tap maps the tag through valueOf and PAGE_MAP and asks the view
 * model for that page. Unlike the headset card, there is no enable filter and no connect-both
 * dialog, so every row navigates.
 */
package com.obririx.earfun.page.device.sound.adapter.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obririx.earfun.R
import com.obririx.earfun.device.SoundDevice
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.device.config.base.SoundConfig.OtherFunction
import com.obririx.earfun.page.base.adapter.NormalListAdapter
import com.obririx.earfun.page.base.adapter.NormalListModel
import com.obririx.earfun.page.device.adapter.viewholder.DeviceDetailBaseViewHolder
import com.obririx.earfun.page.device.viewmodel.BaseDeviceViewModel
import com.obririx.earfun.utils.ChangeBoldFontUtils

/**
 * "Other" card of a speaker: one arrow row per config.getOtherFunction() entry, in config order.
 * Each row opens its sub page.
 */
class SoundOtherViewHolder(itemView: View) : DeviceDetailBaseViewHolder(itemView) {
    var titleTv: TextView = itemView.findViewById(R.id.title_tv)
    var otherRv: RecyclerView = itemView.findViewById(R.id.other_rv)

    /**
     * Null until the first setData; once set, later binds reuse it and the rows built then.
     */
    var normalListAdapter: NormalListAdapter? = null

    companion object {
        /**
         * Sub page key (DeviceDetailActivity) of each other function.
         */
        val PAGE_MAP = mapOf(
            OtherFunction.VOICEWIZARD to "voicewizard",
            OtherFunction.AUTO_OFF to "autoturnoff"
        )
    }

    override fun setData(baseDevice: BaseDevice, deviceViewModel: BaseDeviceViewModel<*>) {
        super.setData(baseDevice, deviceViewModel)
        val device = baseDevice as SoundDevice
        titleTv.text = itemView.resources.getText(R.string.other_title)
        // Only the first bind builds rows, so config changes made afterwards add or remove none;
        // every bind still refreshes.
        if (normalListAdapter == null) {
            val normalList = ArrayList<NormalListModel>()
            // A null function list leaves the card with only its title.
            device.soundConfig.getOtherFunction()?.forEach {
                normalList.add(NormalListModel(getTitle(it), 1, "", it.name))
            }
            // Both values in getTitle's exhaustive when, VOICEWIZARD and AUTO_OFF, have PAGE_MAP
            // keys, so the !! lookup finds one for each row.
            normalListAdapter = NormalListAdapter(normalList) { tag: String ->
                deviceViewModel.nextPage(PAGE_MAP[OtherFunction.valueOf(tag)]!!)
            }
            // Vertical scrolling is turned off so drags scroll the enclosing page rather than this
            // inner list.
            otherRv.layoutManager = object : LinearLayoutManager(itemView.context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            otherRv.adapter = normalListAdapter
            // Posted so the font change runs after the current bind has finished and the adapter
            // can create its row views.
            otherRv.post { ChangeBoldFontUtils.changeDefaultFont(itemView.context, otherRv) }
        }
        // Runs on every bind, including the one that built the adapter.
        normalListAdapter?.notifyDataSetChanged()
    }

    fun getTitle(function: OtherFunction): String {
        return when (function) {
            OtherFunction.VOICEWIZARD -> itemView.context.getString(R.string.voice_assistant)
            OtherFunction.AUTO_OFF -> itemView.context.getString(R.string.auto_off)
        }
    }
}
