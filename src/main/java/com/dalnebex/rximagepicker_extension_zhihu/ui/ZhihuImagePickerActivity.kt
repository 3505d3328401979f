/*
 * Shows the device's images in a grid, lets the user choose some, and ends the pick that
 * ActivityPickerViewController.display started. onCreate reads the current ZhihuConfiguration,
 * fills images from MediaStore and attaches GridAdapter, which reads images and chosen and calls
 * toggle on each tap. The camera cell reuses the capture helpers of CameraPickerFragment, and a
 * photo that was taken is put first in the grid. Apply delivers chosen and finishes; any other
 * finish delivers an empty list from onDestroy, and the delivered flag keeps onDestroy from
 * delivering again after apply.
 */
package com.dalnebex.rximagepicker_extension_zhihu.ui

import android.content.ContentUris
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.BaseColumns
import android.provider.MediaStore
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalnebex.rximagepicker.entity.Result
import com.dalnebex.rximagepicker.ui.ActivityPickerViewController
import com.dalnebex.rximagepicker.ui.CameraPickerFragment
import com.dalnebex.rximagepicker_extension_zhihu.R
import com.dalnebex.rximagepicker_extension_zhihu.ZhihuConfiguration

/**
 * The picker screen: a grid of the device's images (MediaStore, newest first), led by a camera cell when the
 * configuration asks for capture. Tapping an image chooses it (up to maxSelectable) or lets it go; apply hands the
 * chosen images to ActivityPickerViewController, leaving any other way hands on none. Theme, columns and limits
 * come from the ZhihuConfiguration that onDisplay made current.
 */
class ZhihuImagePickerActivity : AppCompatActivity() {

    /**
     * Image has no equals, so chosen.remove and indexOf match only the very objects held in
     * images.
     */
    private class Image(val uri: Uri, val mimeType: String)

    private lateinit var config: ZhihuConfiguration
    private val images = mutableListOf<Image>()
    private val chosen = mutableListOf<Image>()
    private val grid = GridAdapter()
    private lateinit var applyButton: TextView
    /**
     * The MediaStore row waiting for the camera app to write it. It is saved in the instance state
     * so that onActivityResult still finds it after recreation.
     */
    private var photoUri: Uri? = null
    private var delivered = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that the views built from here on use it.
        val current = ZhihuConfiguration.current
        current?.let { setTheme(it.theme) }
        super.onCreate(savedInstanceState)
        if (current == null) { // no pick under way (the process was restarted)
            finish()
            return
        }
        config = current
        photoUri = savedInstanceState?.getParcelable(KEY_PHOTO_URI)
        setContentView(R.layout.activity_picker_zhihu)
        // With attachToRoot true, inflate returns the container, and the grid and empty view are
        // then looked up inside it.
        val page = layoutInflater.inflate(R.layout.fragment_picker_zhihu, findViewById(R.id.container), true)
        loadImages()
        page.findViewById<RecyclerView>(R.id.recyclerview).apply {
            layoutManager = GridLayoutManager(this@ZhihuImagePickerActivity, config.spanCount)
            adapter = grid
        }
        page.findViewById<View>(R.id.empty_view).visibility = if (images.isEmpty()) View.VISIBLE else View.GONE
        applyButton = findViewById(R.id.button_apply)
        applyButton.setOnClickListener {
            deliver(chosen)
            finish()
        }
        findViewById<View>(R.id.button_back).setOnClickListener { finish() }
        updateApply()
    }

    private fun loadImages() {
        val types = config.mimeTypes.map { it.mimeTypeName }
        // One placeholder per mime type, bound to the type names; for example, three types give
        // MIME_TYPE IN (?,?,?).
        val selection = "${MediaStore.MediaColumns.MIME_TYPE} IN (${types.joinToString(",") { "?" }})"
        contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(BaseColumns._ID, MediaStore.MediaColumns.MIME_TYPE), selection, types.toTypedArray(),
            "${MediaStore.MediaColumns.DATE_ADDED} DESC")?.use { cursor ->
            while (cursor.moveToNext()) {
                // The column indexes follow the projection: 0 is _ID and 1 is MIME_TYPE. Appending
                // the id to the collection uri gives the image's content uri.
                val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0))
                images.add(Image(uri, cursor.getString(1)))
            }
        }
    }

    private fun toggle(image: Image) {
        when {
            // remove returns true for an image that was already chosen, so a second tap lets it
            // go. A new image is added only while fewer than maxSelectable are chosen; for
            // example, with maxSelectable 1 a tap on a second image only shows the toast.
            chosen.remove(image) -> Unit
            chosen.size < config.maxSelectable -> chosen.add(image)
            else -> Toast.makeText(this, getString(R.string.picker_zhihu_over_max, config.maxSelectable), Toast.LENGTH_SHORT).show()
        }
        grid.notifyDataSetChanged() // the order numbers of the others move too
        updateApply()
    }

    private fun updateApply() {
        // Apply is enabled only with at least one image chosen, and the count fills its label.
        applyButton.isEnabled = chosen.isNotEmpty()
        applyButton.text = getString(R.string.picker_zhihu_apply, chosen.size)
    }

    private fun capture() {
        // With no MediaStore row, or with no camera app, photoUri stays null. In the second case
        // startCapture has already deleted the empty row.
        val photo = CameraPickerFragment.newPhoto(this) ?: return
        if (CameraPickerFragment.startCapture(this::startActivityForResult, this, photo)) photoUri = photo.second
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a pending capture is handled here. photoUri is cleared first so that a later result
        // is not taken for it, and a cancelled capture deletes the empty image.
        val uri = photoUri ?: return
        photoUri = null
        if (resultCode != RESULT_OK) {
            contentResolver.delete(uri, null, null)
            return
        }
        val photo = Image(uri, CameraPickerFragment.JPEG)
        // The photo goes in front, like the newest image, and is chosen only if a slot is left.
        images.add(0, photo)
        if (chosen.size < config.maxSelectable) chosen.add(photo)
        grid.notifyDataSetChanged()
        updateApply()
    }

    private fun deliver(images: List<Image>) {
        delivered = true
        // The shared controller emits each result and then completes its subject.
        ActivityPickerViewController.instance.endPick(images.map {
            Result(it.uri, bundleOf(Result.EXTRA_OPTIONAL_MIME_TYPE to it.mimeType))
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_PHOTO_URI, photoUri)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a real finish, not a recreation, with nothing delivered ends the pick with no
        // images, so the subscriber still sees it complete.
        if (isFinishing && !delivered) deliver(emptyList())
    }

    private inner class GridAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * When capture is on there is one camera cell in front, and images start after it:
         * position 0 is the camera and position 1 is images[0].
         */
        private val cameraCells get() = if (config.capture) 1 else 0

        override fun getItemCount() = cameraCells + images.size

        override fun getItemViewType(position: Int) = if (position < cameraCells) CAMERA else IMAGE

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val context = parent.context
            val cell = FrameLayout(context)
            // Square cells: the height is the parent's width divided by the column count, so 1080
            // px over 3 columns gives 360.
            cell.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.width / config.spanCount)
            cell.setPadding(2, 2, 2, 2)
            if (viewType == CAMERA) {
                val label = TextView(context).apply { setText(R.string.picker_zhihu_capture); gravity = Gravity.CENTER }
                cell.addView(label, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                cell.setOnClickListener { capture() }
            } else {
                val thumbnail = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
                cell.addView(thumbnail, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                val mark = TextView(context).apply { gravity = Gravity.CENTER; setTextColor(Color.WHITE) }
                // The mark is 24dp square in the top end corner. onBindViewHolder relies on this
                // child order: 0 is the thumbnail and 1 is the mark.
                val side = (24 * context.resources.displayMetrics.density).toInt()
                cell.addView(mark, FrameLayout.LayoutParams(side, side, Gravity.TOP or Gravity.END))
            }
            return object : RecyclerView.ViewHolder(cell) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The camera cell needs no binding, because its click listener was set when it was
            // created.
            if (position < cameraCells) return
            val image = images[position - cameraCells]
            val cell = holder.itemView as FrameLayout
            Glide.with(cell).load(image.uri).into(cell.getChildAt(0) as ImageView)
            // indexOf gives -1 for an image not chosen, which leaves the mark blank and
            // transparent. A chosen image shows its 1-based order when countable, else a check
            // mark, on the theme's primary colour.
            val order = chosen.indexOf(image)
            (cell.getChildAt(1) as TextView).apply {
                text = when {
                    order < 0 -> ""
                    config.countable -> "${order + 1}"
                    else -> "\u2713"
                }
                setBackgroundColor(if (order < 0) Color.TRANSPARENT else primaryColor())
            }
            // The listener is set again on each bind because holders are reused for other images.
            cell.setOnClickListener { toggle(image) }
        }
    }

    private fun primaryColor(): Int {
        val value = TypedValue()
        // With resolveRefs true, references are followed, so value.data holds the resolved colour.
        theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true)
        return value.data
    }

    private companion object {
        const val CAMERA = 0
        const val IMAGE = 1
        const val KEY_PHOTO_URI = "photo_uri"
    }
}
