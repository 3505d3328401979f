/*
 * Builds the speaker's custom-function list once per holder from getCustomFunction(), tagging each
 * row with its enum name. A tap maps the tag back through valueOf and PAGE_MAP and asks the view
 * model to open that page. The list does not scroll on its own, and its font is changed after the
 * rows are posted.
 */
package com.obririx.earfun.page.device.sound.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obririx.earfun.R
import com.obririx.earfun.device.SoundDevice
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.device.config.base.SoundConfig.CustomFunction
import com.obririx.earfun.page.base.adapter.NormalListAdapter
import com.obririx.earfun.page.base.adapter.NormalListModel
import com.obririx.earfun.page.device.adapter.viewholder.DeviceDetailBaseViewHolder
import com.obririx.earfun.page.device.viewmodel.BaseDeviceViewModel
import com.obririx.earfun.utils.ChangeBoldFontUtils

/**
 * Custom-function card of a speaker: one arrow row per config.getCustomFunction() entry, in
 * config order. The light row opens the light colour page.
 */
class SoundCustomFunctionViewHolder(itemView: View) : DeviceDetailBaseViewHolder(itemView) {
    var customRv: RecyclerView = itemView.findViewById(R.id.custom_rv)

    /**
     * Null until the first setData; once set, later binds reuse it.
     */
    var normalListAdapter: NormalListAdapter? = null

    companion object {
        /**
         * Sub page key (DeviceDetailActivity) of each custom function.
         */
        val PAGE_MAP = mapOf(
            CustomFunction.LIGHT to "lightcolor"
        )
    }

    override fun setData(baseDevice: BaseDevice, deviceViewModel: BaseDeviceViewModel<*>) {
        super.setData(baseDevice, deviceViewModel)
        val device = baseDevice as SoundDevice
        // Only the first bind builds rows, so config changes made afterwards add or remove none;
        // every bind still refreshes.
        if (normalListAdapter == null) {
            val normalList = ArrayList<NormalListModel>()
            // A null function list leaves the card with no rows.
            device.soundConfig.getCustomFunction()?.forEach {
                normalList.add(NormalListModel(getTitle(it), 1, "", it.name))
            }
            // getTitle's exhaustive when covers LIGHT only, and LIGHT maps to "lightcolor", so the
            // !! lookup finds a key for it.
            normalListAdapter = NormalListAdapter(normalList) { tag: String ->
                deviceViewModel.nextPage(PAGE_MAP[CustomFunction.valueOf(tag)]!!)
            }
            // Vertical scrolling is turned off so drags scroll the enclosing page rather than this
            // inner list.
            customRv.layoutManager = object : LinearLayoutManager(itemView.context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            customRv.adapter = normalListAdapter
            // Posted so the font change runs after the current bind has finished and the adapter
            // can create its row views.
            customRv.post { ChangeBoldFontUtils.changeDefaultFont(itemView.context, customRv) }
        }
        // Runs on every bind, including the one that built the adapter.
        normalListAdapter?.notifyDataSetChanged()
    }

    fun getTitle(function: CustomFunction): String {
        return when (function) {
            CustomFunction.LIGHT -> itemView.context.getString(R.string.ef_light_title)
        }
    }
}
