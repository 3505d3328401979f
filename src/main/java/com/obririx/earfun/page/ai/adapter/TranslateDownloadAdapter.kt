/*
 * Shows a list of downloadable items, one row each. A row shows the item's name from a string
 * resource and its progress as a percentage. It also shows a download icon that hands the item to
 * `callback` when tapped. Every row draws a divider below it except the last one.
 */
package com.obririx.earfun.page.ai.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obririx.earfun.R
import com.obririx.earfun.page.ai.viewmodel.AiViewModel

class TranslateDownloadAdapter(var translateList: List<AiViewModel.DownloadInfo>, var callback: (AiViewModel.DownloadInfo) -> Unit) :
    RecyclerView.Adapter<TranslateDownloadAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_translate_download, parent, false), callback)
    }

    override fun getItemCount(): Int {
        return translateList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The second argument is true only for the final row, so the divider line below it is
        // hidden.
        holder.setData(translateList[position], position == translateList.size - 1)
    }

    class ViewHolder(itemView: View, var callback: (AiViewModel.DownloadInfo) -> Unit) : RecyclerView.ViewHolder(itemView) {

        var nameTv: TextView = itemView.findViewById(R.id.title_tv) as TextView
        var downloadIv: ImageView = itemView.findViewById(R.id.download_iv) as ImageView
        var downloadTv: TextView = itemView.findViewById(R.id.download_tv) as TextView


        fun setData(downloadInfo: AiViewModel.DownloadInfo, islast: Boolean) {
            nameTv.setText(downloadInfo.nameId)
            // The icon shows only when the item is not downloaded and progress is exactly 0. Any
            // nonzero progress, such as 35, hides it, so a download in progress can't be started
            // again.
            downloadIv.visibility = if (downloadInfo.isDownloaded || downloadInfo.progress != 0) View.GONE else View.VISIBLE
            // A progress of 0 shows as empty text rather than "0%". For example, 35 shows as
            // "35%".
            downloadTv.text = if (downloadInfo.progress == 0) "" else "${downloadInfo.progress}%"
            itemView.findViewById<View>(R.id.line_view).visibility = if (islast) View.GONE else View.VISIBLE
            downloadIv.setOnClickListener {
                callback(downloadInfo)
            }

        }
    }

}
