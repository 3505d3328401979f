package com.obririx.earfun.page.help.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.obririx.earfun.R

/**
 * The feedback images. A tap calls onClick(position, false) to preview, the delete mark
 * onClick(position, true).
 */
class ImageListAdapter(
    var imageList: List<ImagePath>,
    var onClick: (Int, Boolean) -> Unit
) :
    RecyclerView.Adapter<ImageListAdapter.ViewHolder>() {

    /**
     * An image already on the server has its URL in path; a picked one has only its uri.
     */
    data class ImagePath(var path: String? = null, var uri: Uri? = null)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_feedback_image, parent, false)
    )

    override fun getItemCount(): Int = imageList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val image = imageList[position]
        Glide.with(holder.imageIv).load(if (image.path.isNullOrEmpty()) image.uri else image.path)
            .into(holder.imageIv)
        holder.imageIv.setOnClickListener { onClick(holder.adapterPosition, false) }
        holder.deleteIv.setOnClickListener { onClick(holder.adapterPosition, true) }
    }

    fun setDeviceList(list: List<ImagePath>) {
        imageList = list
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageIv: ImageView = itemView.findViewById(R.id.image_iv)
        var deleteIv: ImageView = itemView.findViewById(R.id.delete_iv)
    }
}
