package com.dalnebex.rximagepicker.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dalnebex.rximagepicker.entity.Result
import io.reactivex.Observable
import io.reactivex.subjects.ReplaySubject

/**
 * The picker behind @Camera: a fragment without a view that has the camera app take one photo into a new
 * MediaStore image and gives its uri (nothing when the user cancels), then removes itself.
 */
class CameraPickerFragment : Fragment(), IPickerViewController {

    private val results = ReplaySubject.create<Result>()
    private var photoUri: Uri? = null

    override fun display(fragmentActivity: FragmentActivity, containerViewId: Int, configuration: ICustomPickerConfiguration?) {
        fragmentActivity.supportFragmentManager.beginTransaction().add(this, TAG).commitAllowingStateLoss()
    }

    override fun pickImage(): Observable<Result> = results

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        retainInstance = true
        val photo = newPhoto(requireContext())
        if (photo != null && startCapture(this::startActivityForResult, requireContext(), photo)) photoUri = photo.second
        else end(Activity.RESULT_CANCELED)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CAPTURE) end(resultCode)
    }

    private fun end(resultCode: Int) {
        photoUri?.let { uri ->
            if (resultCode == Activity.RESULT_OK) results.onNext(Result(uri, bundleOf(Result.EXTRA_OPTIONAL_MIME_TYPE to JPEG)))
            else requireContext().contentResolver.delete(uri, null, null)
        }
        results.onComplete()
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    companion object {
        private const val TAG = "CameraPickerFragment"
        const val REQUEST_CAPTURE = 0x3c
        const val JPEG = "image/jpeg"

        /** A new, empty MediaStore image for the camera app to write, with the intent that asks it to. */
        fun newPhoto(context: Context): Pair<Intent, Uri>? {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.MIME_TYPE, JPEG)
                put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.jpg")
            }
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            return intent to uri
        }

        /** Starts the camera app; without one the empty image is removed again and false is returned. */
        fun startCapture(start: (Intent, Int) -> Unit, context: Context, photo: Pair<Intent, Uri>): Boolean = try {
            start(photo.first, REQUEST_CAPTURE)
            true
        } catch (e: ActivityNotFoundException) {
            context.contentResolver.delete(photo.second, null, null)
            false
        }
    }
}
