/*
 * Exercises the help centre, a device's FAQ and the feedback form under Robolectric against one
 * BackendStandIn server that the companion object shares with every test in the class. Each page
 * is built from the intent the previous page started, the main looper is run with idle(), and the
 * private waitFor polls while the server answers on its own threads. openFeedback is the common
 * route to a form with a device already chosen from its drop-down. Rows of each RecyclerView are
 * read after a hand-made measure and layout.
 */
package com.obririx.earfun.page.help

import android.Manifest
import android.content.ContentValues
import android.os.Looper
import android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
import android.provider.MediaStore.MediaColumns.MIME_TYPE
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.dalnebex.rximagepicker_extension_zhihu.ui.ZhihuImagePickerActivity
import com.obririx.earfun.R
import com.obririx.earfun.device.base.DeviceType
import com.obririx.earfun.manager.DeviceManager
import com.obririx.stub.backend.BackendStandIn
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.URL

/**
 * Help and feedback: a device's FAQ; feedback with empty text is refused; feedback with two
 * picked images is in the history with them.
 */
@RunWith(RobolectricTestRunner::class)
class HelpFeedbackTest {
    companion object { val server: BackendStandIn = BackendStandIn().start() }

    @Before
    fun pointAtStandIn() = SpUtil.putString(SpUtil.SERVER_URL, server.baseUrl())

    @Test
    fun helpForMyDeviceShowsItsFaq() {
        // The device is put straight into DeviceManager's list and posted, so the help page lists
        // it under the user's devices without any scan.
        DeviceManager._deviceList.add(DeviceManager.makeDeviceByType(DeviceType.TW210, "00:11:22:33:44:55", "My Buds")!!)
        DeviceManager.postDeviceList()
        val help = Robolectric.buildActivity(DeviceHelpActivity::class.java).setup().get()
        idle()
        rows(help.findViewById(R.id.my_device_rv))[0].performClick()
        // takeIf turns an empty title list into null, so waitFor keeps polling until the FAQ for
        // row 0's device has loaded.
        val faq = waitFor { texts(help.findViewById(R.id.faq_rv), R.id.title_tv).takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Connection", "Battery and charging", "App and firmware"), faq)
    }

    @Test
    fun feedbackWithEmptyTextIsRefused() {
        val feedback = openFeedback()
        // Commit with the content field left empty.
        feedback.findViewById<View>(R.id.commit_btn).performClick()
        // The app's toast uses its own view, so the text is read from text_tv inside it; null
        // until a toast exists keeps waitFor polling.
        val toast = waitFor { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.text_tv)?.text?.toString() }
        assertEquals("content is required", toast)
        // The form stays up and its success panel stays hidden.
        assertEquals(View.GONE, feedback.findViewById<View>(R.id.success_llt).visibility)
        assertEquals(View.VISIBLE, feedback.findViewById<View>(R.id.commit_nsl).visibility)
    }

    @Test
    fun feedbackWithTwoPickedImagesIsInTheHistoryWithThem() {
        // Granted before the form opens, so the picker can read the gallery's images.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val feedback = openFeedback()
        // two photos in the phone's gallery (Robolectric's MediaStore), written as a camera app would
        val photos = listOf("photo a", "photo b")
        for (photo in photos) {
            // Each insert gets a new content URI; the bytes written are the photo's label, which
            // the last assertion reads back from the server.
            val uri = feedback.contentResolver.insert(EXTERNAL_CONTENT_URI, ContentValues().apply { put(MIME_TYPE, "image/jpeg") })!!
            feedback.contentResolver.openOutputStream(uri)!!.use { it.write(photo.toByteArray()) }
        }
        feedback.findViewById<EditText>(R.id.edit_content).setText("Left bud cuts out")
        feedback.findViewById<EditText>(R.id.edit_email).setText("me@example.com")

        feedback.findViewById<View>(R.id.select_image_rlt).performClick()
        // Built from the intent the image button started, so the picker opens as the form asked.
        val picker = Robolectric.buildActivity(ZhihuImagePickerActivity::class.java, shadowOf(feedback).nextStartedActivity)
            .setup().get()
        idle()
        rows(picker.findViewById(R.id.recyclerview)).drop(1).forEach { it.performClick() } // cell 0 is the camera
        picker.findViewById<View>(R.id.button_apply).performClick()
        idle()
        assertEquals("2/4", feedback.findViewById<TextView>(R.id.pic_num_tv).text.toString())
        feedback.findViewById<View>(R.id.commit_btn).performClick()
        // takeIf yields null while the panel is hidden, so waitFor polls until the upload has
        // finished and success shows.
        waitFor { feedback.findViewById<View>(R.id.success_llt).takeIf { it.visibility == View.VISIBLE } }

        // the history, from the feedback page's title button, and the entry opened from it
        val again = openFeedback()
        again.findViewById<View>(R.id.top_right_tv).performClick()
        // firstOrNull is null while the history is loading, so waitFor polls until an entry
        // exists.
        val entry = waitFor { rows(again.findViewById(R.id.history_rv)).firstOrNull() }
        assertEquals("Left bud cuts out", entry.findViewById<TextView>(R.id.content_tv).text.toString())
        entry.performClick()
        // Tapping the entry starts HelpFeedbackActivity again, this time showing the stored
        // feedback with its images.
        val shown = Robolectric.buildActivity(HelpFeedbackActivity::class.java, shadowOf(again).nextStartedActivity).setup().get()
        idle()
        assertEquals(2, rows(shown.findViewById(R.id.image_rv)).size)
        // Each stored image path is fetched over its URL; sorting makes the check independent of
        // the order the images were stored in.
        assertEquals(photos, shown.imageList.map { String(URL(it.path).readBytes()) }.sorted())
    }

    /** Help centre → Feedback, then the device picked in its drop-down list. */
    private fun openFeedback(): HelpFeedbackActivity {
        val help = Robolectric.buildActivity(DeviceHelpActivity::class.java).setup().get()
        // ifEmpty turns an empty value into null, so waitFor polls until the help page has stored
        // a non-empty more_device before the feedback form is opened.
        waitFor { SpUtil.getString("more_device").ifEmpty { null } }
        help.findViewById<View>(R.id.feedback_tv).performClick()
        val feedback = Robolectric.buildActivity(HelpFeedbackActivity::class.java, shadowOf(help).nextStartedActivity).setup().get()
        idle()
        feedback.findViewById<View>(R.id.device_select_rlt).performClick()
        idle()
        // The drop-down is a popup window whose list holds one row per device; the row with this
        // name is chosen before the form is returned.
        rows(feedback.popupWindow!!.contentView.findViewById(R.id.device_rv))
            .first { it.findViewById<TextView>(R.id.devicename_tv).text == "Stand-in Earbuds 100" }.performClick()
        idle()
        return feedback
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T> waitFor(what: () -> T?): T {
        // 100 rounds of running the looper, checking and sleeping 50 ms give about 5 s; repeat is
        // inline, so the return inside it leaves waitFor with the first non-null value.
        repeat(100) { idle(); what()?.let { return it }; Thread.sleep(50) }
        throw AssertionError("not seen in 5 s")
    }

    private fun rows(rv: RecyclerView): List<View> {
        // Exactly 1080 px wide and unbounded height, then laid out at that height, so each
        // laid-out item has a child view to read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        rv.layout(0, 0, 1080, rv.measuredHeight)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun texts(rv: RecyclerView, id: Int) = rows(rv).map { it.findViewById<TextView>(id).text.toString() }
}
