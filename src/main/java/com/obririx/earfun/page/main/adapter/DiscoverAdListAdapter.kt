/*
 * Shows each ad as an image loaded with Glide. A click on an ad that has a link posts an ad event
 * with the language and device id, then opens the link with ACTION_VIEW. setAdPaths only swaps the
 * list, so the caller has to notify the adapter to redraw.
 */
package com.obririx.earfun.page.main.adapter

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.obririx.earfun.R
import com.obririx.earfun.http.model.webvo.ProductHeaderVO
import com.obririx.earfun.http.net.EarFunRetrofitUtil
import com.obririx.earfun.http.net.RetrofitFactory
import com.obririx.earfun.utils.DeviceTools
import com.dalnebex.rximagepicker_extension.utils.SpUtil

/**
 * Pages of the discover ad carousel. A tap reports the link (the result is ignored) and opens it.
 */
class DiscoverAdListAdapter(private var adPaths: List<ProductHeaderVO.Connection>) :
    RecyclerView.Adapter<DiscoverAdListAdapter.ViewHolder>() {

    /**
     * Replaces only the reference; no notify call is made here.
     */
    fun setAdPaths(adPaths: List<ProductHeaderVO.Connection>) {
        this.adPaths = adPaths
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var adIv: ImageView = itemView.findViewById(R.id.ad_iv)

        fun setData(ad: ProductHeaderVO.Connection) {
            Glide.with(adIv).load(ad.image).into(adIv)
            itemView.setOnClickListener {
                // An entry without a link sends no event and opens nothing.
                val link = ad.link ?: return@setOnClickListener
                RetrofitFactory.getUserApi().postAdEvent(SpUtil.language, DeviceTools.getDeviceId(), "20.1.13", link)
                    .compose(EarFunRetrofitUtil.schedulersTransformer())
                    .subscribe({ }, { })
                try {
                    // Uses the tapped view's context; when no installed app handles the parsed
                    // URI, the exception is caught and the tap does nothing.
                    it.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                } catch (e: ActivityNotFoundException) {
                    // No installed app handles this link.
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_discover_ad, parent, false))
    }

    override fun getItemCount(): Int = adPaths.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(adPaths[position])
    }
}
