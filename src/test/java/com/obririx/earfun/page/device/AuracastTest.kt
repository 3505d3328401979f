package com.obririx.earfun.page.device

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.obririx.earfun.EarfunApplication
import com.obririx.earfun.R
import com.obririx.earfun.device.base.DeviceType
import com.obririx.earfun.forgetDevices
import com.obririx.earfun.page.devic.DeviceDetailActivity
import com.obririx.earfun.scanAndConnect
import com.obririx.earfun.switchBluetoothOn
import com.obririx.stub.backend.BackendStandIn
import com.obririx.stub.device.BassStandIn
import com.obririx.stub.device.HeadsetStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Hilt and Auracast: the app's broadcast assistant over the headset's BASS (stand-in in stubs/device). */
@RunWith(RobolectricTestRunner::class)
class AuracastTest {
    /**
     * Started once, when the companion is first used, and shared by every test in the class.
     */
    companion object { val server: BackendStandIn = BackendStandIn().start() }

    @Before
    fun bluetoothOn() {
        SpUtil.putString(SpUtil.SERVER_URL, server.baseUrl())
        switchBluetoothOn()
    }

    @After
    fun forget() {
        forgetDevices()
    }

    @Test
    fun applicationGetsItsScanControllerInjected() {
        // A non-null controller on the created application shows the injection ran during app
        // creation.
        assertNotNull((RuntimeEnvironment.getApplication() as EarfunApplication).auracastScanController)
    }

    @Test
    fun broadcasterSeenIsListedAndAddingItSyncsTheHeadset() {
        val headset = BassStandIn.at("00:11:22:33:46:01", "LE Buds")
        // The number is the key later passed to headset.source; a null code puts the broadcast on
        // air without encryption.
        BassStandIn.onAir("C0:11:22:33:44:01", "Cafe TV", 0x123456, null)
        val list = openAuracast(headset.address)
        // The row is clicked only once it reads "Available"; waitFor returns that row.
        waitFor { row(list, "Cafe TV")?.takeIf { sub(it) == "Available" } }.performClick()
        waitFor { row(list, "Cafe TV")?.takeIf { sub(it) == "Playing" } }
        val source = headset.source(0x123456)!!
        assertEquals(0x02, source.paSyncState)   // synchronised to the PA
        assertEquals(0x3L, source.bisSyncState[0])   // both BIS
    }

    @Test
    fun encryptedBroadcastWithoutCodeIsRefused() {
        val headset = BassStandIn.at("00:11:22:33:46:02", "LE Buds")
        BassStandIn.onAir("C0:11:22:33:44:02", "Quiet Room", 0x00ABCD, "secret42")
        val list = openAuracast(headset.address)
        waitFor { row(list, "Quiet Room") }.performClick()
        // Waits for a showing dialog that has an edit field, skipping any other dialog.
        val dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.edit_content) != null } }
        assertEquals("Enter the broadcast password", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        // Confirmed with the field left empty.
        dialog.findViewById<View>(R.id.btn2).performClick()
        idle()
        // The refusal repeats the title as a toast, and the dialog stays open.
        assertEquals("Enter the broadcast password", toast())
        assertTrue(dialog.isShowing)
        val source = headset.source(0x00ABCD)!!
        assertEquals(0x01, source.bigEncryption)   // Broadcast_Code required
        assertEquals(0L, source.bisSyncState[0])
        // No "04" operation reached the headset.
        assertFalse("04" in headset.operations())
        assertEquals("Sync", sub(row(list, "Quiet Room")!!))
    }

    @Test
    fun wrongCodeIsReportedAndTheNextTapAsksForACodeAgain() {
        val headset = BassStandIn.at("00:11:22:33:46:03", "LE Buds")
        BassStandIn.onAir("C0:11:22:33:44:03", "Night Bar", 0x00BEEF, "secret42")
        val list = openAuracast(headset.address)
        waitFor { row(list, "Night Bar") }.performClick()
        enterCode("wrong1")
        waitFor { toast()?.takeIf { it == "Wrong password, please try again." } }
        assertEquals(0x03, headset.source(0x00BEEF)!!.bigEncryption)   // Bad_Code

        // Clears the recorded dialogs so that enterCode finds the new password dialog rather than
        // the first one.
        ShadowDialog.reset()
        row(list, "Night Bar")!!.performClick()
        enterCode("secret42")
        waitFor { row(list, "Night Bar")?.takeIf { sub(it) == "Playing" } }
        assertEquals(0x02, headset.source(0x00BEEF)!!.bigEncryption)   // decrypting
    }

    /**
     * Types the code into the latest password dialog, confirms with btn2, and runs the main
     * looper.
     */
    private fun enterCode(code: String) {
        val dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.edit_content) != null } }
        dialog.findViewById<EditText>(R.id.edit_content).setText(code)
        dialog.findViewById<View>(R.id.btn2).performClick()
        idle()
    }

    /**
     * The headset found, saved and connected as the add-device page does; its page opened on Lab, then the Auracast
     * page as Lab's Auracast "use" row opens it (HeadsetAuracastViewHolder: nextPage). The models that list that row
     * (TW600/TW700) need their hidden SPP UUID to be built at all, so an EF-family headset stands in.
     * Returns the broadcast list.
     */
    private fun openAuracast(mac: String): RecyclerView {
        scanAndConnect(HeadsetStandIn.earbuds(mac, "LE Buds", byteArrayOf(0xF2.toByte(), 0x05)).advertise())
        val intent = Intent(RuntimeEnvironment.getApplication(), DeviceDetailActivity::class.java)
            .putExtra("deviceMac", mac).putExtra("function", DeviceDetailActivity.PAGE_LAB)
        val page = Robolectric.buildActivity(DeviceDetailActivity::class.java, intent).setup().get()
        // Raises the process to the foreground after setup and before waiting for the Lab list.
        foreground()
        waitFor { page.findViewById<RecyclerView>(R.id.lab_rv) }
        // Goes on to the Auracast page as Lab's Auracast row would.
        page.baseViewModel!!.nextPage()
        return waitFor { page.findViewById<RecyclerView>(R.id.brocast_rv) }
    }

    /**
     * The process comes to the foreground, as ProcessLifecycleOwner reports when the first activity starts. Robolectric
     * makes a new Application per test in one process, so the owner follows only the first test's application.
     */
    private fun foreground() {
        val lifecycle = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        // Fires ON_START only while below STARTED, so a later test finding the owner already
        // started leaves it alone.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    /**
     * The first laid-out row whose title text equals title, or null if there is none.
     */
    private fun row(list: RecyclerView, title: String) =
        rows(list).firstOrNull { it.findViewById<TextView>(R.id.title_tv)?.text?.toString() == title }

    private fun sub(row: View) = row.findViewById<TextView>(R.id.sub_tv).text.toString()

    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.text_tv)?.text?.toString()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * repeat's lambda is inline, so return exits waitFor with the first non-null value; after 300
     * tries it fails the test.
     */
    private fun <T> waitFor(what: () -> T?): T {
        repeat(300) { idle(); what()?.let { return it }; Thread.sleep(25) }
        throw AssertionError("not seen in time")
    }

    private fun rows(rv: RecyclerView): List<View> {
        // Measured at an exact 1080 width with unbounded height and laid out by hand, so the rows
        // exist as children without a window.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        rv.layout(0, 0, 1080, rv.measuredHeight)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }
}
