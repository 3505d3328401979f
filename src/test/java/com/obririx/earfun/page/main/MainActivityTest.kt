package com.obririx.earfun.page.main

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.obririx.earfun.R
import com.obririx.earfun.http.net.RetrofitFactory
import com.obririx.earfun.idle
import com.obririx.earfun.page.login.NoBluetoothTipActivity
import com.obririx.earfun.page.me.MessageActivity
import com.obririx.earfun.utils.DeviceTools
import com.obririx.earfun.waitFor
import com.obririx.stub.backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The home screen: its tabs, the message bell and the permission check on resume. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val server = BackendStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The two runtime permissions are always granted or denied together. The third test also
     * expects the tip screen to request exactly this list, in this order.
     */
    private val bluetooth = arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)

    @Before
    fun pointAtStandIn() = SpUtil.putString(SpUtil.SERVER_URL, server.baseUrl())

    @After
    fun stop() = server.stop()

    @Test
    fun tabsSwitchBetweenDeviceDiscoverAndMe() {
        // The permissions are granted before setup, so MainActivity stays open instead of starting
        // NoBluetoothTipActivity, as it does in the denied test.
        shadowOf(app).grantPermissions(*bluetooth)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // Each tab's click target is paired with the fragment it should reveal. In the order me,
        // community, device, every tab is entered from a different tab.
        val tabs = listOf(R.id.me_rlt to main.meFragment, R.id.community_rlt to main.communityFragment,
            R.id.device_rlt to main.deviceFragment)
        for ((tab, page) in tabs) {
            main.findViewById<View>(tab).performClick()
            idle()
            // After each click only the fragment paired with the clicked tab may report isShown.
            // The check uses identity, so it compares against the very fragment instances
            // MainActivity holds.
            for ((_, other) in tabs) assertEquals(other === page, other.requireView().isShown)
        }
    }

    @Test
    fun bellShowsUnreadAndMessageListMarksThemRead() {
        // sign in by SMS on the stand-in, as the app's phone login does
        val api = RetrofitFactory.getUserApi()
        api.getPhoneCode("en", "13800000000", 1).blockingFirst()
        val token = api.loginPhoneCode("en", "13800000000", server.lastCode("13800000000"), 1).blockingFirst().data
        // The account and token are stored under the keys the app reads for its signed-in session.
        SpUtil.putString(SpUtil.EMAIL, token.account)
        SpUtil.putString(SpUtil.TOKEN, token.token)
        // This asks the backend each time rather than the view model, so the later waits see the
        // server-side effect of reading messages.
        fun unread() = api.getMSGUnReadCount("en", DeviceTools.getDeviceId()).blockingFirst().data.unread_count
        val waiting = unread()
        assertTrue(waiting > 0)

        shadowOf(app).grantPermissions(*bluetooth)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        // The view model fetches the count asynchronously, so waitFor keeps the looper running
        // until it matches the backend's figure.
        waitFor { main.mainViewModel.readCount.value == waiting }
        val bell = main.findViewById<android.widget.ImageView>(R.id.message_iv)
        // createdFromResId tells which drawable resource the bell shows. msg_light is expected
        // while messages are unread.
        assertEquals(R.mipmap.msg_light, shadowOf(bell.drawable).createdFromResId)

        bell.performClick()
        // The click only records an intent on the shadow. The test builds MessageActivity from
        // that intent itself.
        val list = Robolectric.buildActivity(MessageActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.message_rv)
        // Each unread message is expected to appear as one row, so the row count must equal the
        // number fetched above.
        waitFor { rv.childCount == waiting }
        val row = (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.title_tv).text == "Welcome" }
        row.performClick()
        // Opening a row shows a dialog. Among its visible texts, one must start with the title
        // followed by a colon.
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.startsWith("Welcome:") })
        // Reading one message must lower the server's count by exactly one.
        waitFor { unread() == waiting - 1 }

        // top_right_tv on the list marks all messages read, after which the backend reports zero.
        list.findViewById<View>(R.id.top_right_tv).performClick()
        waitFor { unread() == 0 }
        // Pausing and resuming home must bring readCount to zero, and the bell then switches to
        // msg_none.
        controller.pause().resume()
        waitFor { main.mainViewModel.readCount.value == 0 }
        assertEquals(R.mipmap.msg_none, shadowOf(bell.drawable).createdFromResId)
    }

    @Test
    fun deniedBluetoothLeadsToThePermissionScreenAndGrantingReturnsHome() {
        // With the permissions denied, setup is expected to start NoBluetoothTipActivity and
        // finish MainActivity.
        shadowOf(app).denyPermissions(*bluetooth)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(NoBluetoothTipActivity::class.java.name, next.component!!.className)
        assertTrue(main.isFinishing)

        val tip = Robolectric.buildActivity(NoBluetoothTipActivity::class.java, next).setup().get()
        tip.findViewById<View>(R.id.btn_go).performClick()
        // The shadow records the last requestPermissions call. Its request code and list are fed
        // back below as if the system dialog had answered.
        val asked = shadowOf(tip).lastRequestedPermission
        assertEquals(bluetooth.toList(), asked.requestedPermissions.toList())
        // The permissions are also granted on the shadow, so any later permission check the tip
        // screen makes agrees with the result passed in.
        shadowOf(app).grantPermissions(*bluetooth)
        // Every entry is granted. The tip screen should then start MainActivity and finish itself.
        tip.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(bluetooth.size) { PackageManager.PERMISSION_GRANTED })
        assertEquals(MainActivity::class.java.name, shadowOf(tip).nextStartedActivity.component!!.className)
        assertTrue(tip.isFinishing)
    }

    /**
     * This walks the tree depth-first, collecting the text of each visible TextView. A non-visible
     * ViewGroup prunes its whole subtree, and other leaf views yield nothing.
     */
    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }
}
