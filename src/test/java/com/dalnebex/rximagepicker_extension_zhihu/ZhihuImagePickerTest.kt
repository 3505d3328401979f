/*
 * Drives the Zhihu-style gallery picker end to end under Robolectric. A host activity with one
 * JPEG in a faked MediaStore cursor opens the picker through RxImagePicker. The test then builds
 * the activity the host started, clicks the image cell and the apply button, and checks that the
 * subscriber got exactly that image's URI. The io scheduler runs inline so the media query and the
 * result delivery happen on the test thread, and resetSchedulers undoes that hook after each test.
 */
package com.dalnebex.rximagepicker_extension_zhihu

import android.content.ContentUris
import android.content.ContentValues
import android.os.Looper
import android.provider.BaseColumns
import android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
import android.provider.MediaStore.MediaColumns.MIME_TYPE
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalnebex.rximagepicker.core.RxImagePicker
import com.dalnebex.rximagepicker.entity.Result
import com.dalnebex.rximagepicker_extension.MimeType
import com.dalnebex.rximagepicker_extension_zhihu.ui.ZhihuImagePickerActivity
import com.obririx.earfun.utils.ZhihuImagePicker
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboCursor

@RunWith(RobolectricTestRunner::class)
class ZhihuImagePickerTest {

    /**
     * Clears the trampoline hook so later tests in the same JVM get the real io scheduler again.
     */
    @After
    fun resetSchedulers() = RxJavaPlugins.reset()

    @Test
    fun chosenImageComesBackAsItsUri() {
        // Trampoline makes work subscribed on io run at once on the calling thread, so the media
        // query is done before the looper is idled.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val resolver = host.contentResolver
        val image = resolver.insert(EXTERNAL_CONTENT_URI, ContentValues().apply { put(MIME_TYPE, "image/jpeg") })!!
        // The inserted row only supplies an id and a URI; the picker's query reads this shadow
        // cursor instead.
        shadowOf(resolver).setCursor(EXTERNAL_CONTENT_URI, RoboCursor().apply {
            setColumnNames(listOf(BaseColumns._ID, MIME_TYPE))
            // One row whose id is taken from the inserted URI, so the content URI the picker
            // builds from it is the same one the assertion compares.
            setResults(arrayOf(arrayOf<Any>(ContentUris.parseId(image), "image/jpeg")))
        })
        val picked = mutableListOf<List<Result>>()

        // as HelpFeedbackActivity opens the gallery
        RxImagePicker.create(ZhihuImagePicker::class.java).openGalleryAsNormal(host,
            ZhihuConfigurationBuilder(MimeType.ofImage(), true).capture(true).maxSelectable(4).countable(true)
                .spanCount(4).theme(R.style.Zhihu_Normal).build())
            .toList().subscribe { results -> picked.add(results) }
        // Robolectric records the started intent but does not launch it, so the picker activity is
        // built here from that intent.
        val picker = Robolectric.buildActivity(ZhihuImagePickerActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // cell 0 is the camera, cell 1 the image
        picker.findViewById<RecyclerView>(R.id.recyclerview).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        picker.findViewById<View>(R.id.button_apply).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // toList emits once, on completion, so one inner list holding one URI means the stream
        // ended after a single pick.
        assertEquals(listOf(listOf(image)), picked.map { results -> results.map { it.uri } })
    }
}
