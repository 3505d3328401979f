package com.obririx.earfun.page.ai

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.obririx.ai.chat.strategy.ALiChatStrategy
import com.obririx.earfun.EarfunApplication
import com.obririx.earfun.R
import com.obririx.earfun.forgetDevices
import com.obririx.earfun.idle
import com.obririx.earfun.manager.DeviceManager
import com.obririx.earfun.page.ai.fragment.AiChatFragment
import com.obririx.earfun.page.ai.fragment.AiTranslateDownloadFragment
import com.obririx.earfun.page.ai.fragment.SettingFragment
import com.obririx.earfun.page.devic.DeviceDetailActivity
import com.obririx.earfun.page.device.headset.fragment.DeviceTranslateFragment
import com.obririx.earfun.page.device.headset.fragment.DeviceTranslateHistoryFragment
import com.obririx.earfun.room.entity.Translate
import com.obririx.earfun.scanAndConnect
import com.obririx.earfun.switchBluetoothOn
import com.obririx.earfun.utils.EarfunDialogUtil
import com.obririx.earfun.waitFor
import com.obririx.stub.backend.BackendStandIn
import com.obririx.stub.chat.ChatStandIn
import com.obririx.stub.device.HeadsetStandIn
import java.io.File
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * The AI pages of a connected headset with translation (a CW100 stand-in, EF frames): the translate row of its
 * detail screen, authorised by the backend stand-in; the chat page answered by the chat stand-in; the history.
 */
@RunWith(RobolectricTestRunner::class)
class AiPagesTest {
    /**
     * Each test instance starts its own backend and chat servers; forget stops both.
     */
    private val server = BackendStandIn().start()
    private val chat = ChatStandIn.start()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var buds: HeadsetStandIn
    /**
     * Every controller openDetail builds, so teardown can destroy the ones still alive.
     */
    private val opened = arrayListOf<ActivityController<DeviceDetailActivity>>()

    @Before
    fun pointAtStandIns() {
        SpUtil.putString(SpUtil.SERVER_URL, server.baseUrl())
        ALiChatStrategy.chatUrl = chat.url()
        // Cleared so that the isEmpty check and the waits on this map see only keys fetched during
        // this test.
        DeviceManager.translateKeyMap.clear()
        switchBluetoothOn()
    }

    /** scans, saves and connects the stand-in as the add-device page does (the app asks for translation on connect) */
    private fun connectHeadset() {
        // The counter gives each connect a new address, so a device saved by an earlier test is
        // not matched.
        buds = HeadsetStandIn.earbuds("00:11:22:33:13:0${counter++}", "Buds", byteArrayOf(0xF4.toByte(), 0x07)).advertise()
        scanAndConnect(buds)
    }

    @After
    fun forget() {
        // Screens a test already finished are skipped; the others go through pause, stop and
        // destroy so their lifecycle callbacks run before the shared state below is cleared.
        opened.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        idle()
        // buds is set only in tests that connected a headset.
        if (::buds.isInitialized) buds.switchOff()
        forgetDevices()
        DeviceManager.translateKeyMap.clear()
        // chatUrl is static, so emptying it keeps this test's stopped chat server out of the next
        // test.
        ALiChatStrategy.chatUrl = ""
        chat.stop()
        server.stop()
    }

    @Test
    fun translateRowOpensTheTranslatePageWithTheServersLanguages() {
        val page = openTranslate()
        // The translate view inside the page; its language labels are read from it below.
        val face = page.aiTranslateFragment.requireView()
        // names only the server's language list carries (the offline models are named by the app's strings)
        waitFor { face.findViewById<TextView>(R.id.bottom_lang_tv).text == "English" }
        // The top language is expected under its own native name, also taken from the server's
        // list.
        assertEquals("中文(简体)", face.findViewById<TextView>(R.id.top_lang_tv).text)
        assertTrue(face.isShown && face.height > 0)
    }

    @Test
    fun translatePageGivenANewViewShowsItsPagesAgain() {
        val page = openTranslate()
        // the view is destroyed and made again while the page stays attached
        page.parentFragmentManager.beginTransaction().detach(page).commitNow()
        page.parentFragmentManager.beginTransaction().attach(page).commitNow()
        // Waiting until the inner page is shown means the new pager has laid it out before its
        // item count is compared.
        waitFor { page.aiTranslateFragment.view?.isShown == true }
        // each translate page once in the new pager
        assertEquals(page.fragments.distinct().size, page.dataBinding.translateVp2.adapter?.itemCount)
    }

    @Test
    fun leavingTheTranslatePageEndsItsModelDownloadWorker() {
        val page = openTranslate()
        // the offline languages page starts the download worker when it opens
        page.aiViewModel.startDownloadEnqueue()
        // The job is read before the screen goes away, so the same job can still be checked
        // afterwards.
        val worker = page.aiViewModel.downloadJob!!
        // The last controller is the detail screen openTranslate has just built.
        opened.last().pause().stop().destroy()
        // Destroying the screen must bring the job to completion; waitFor fails the test if it is
        // still running after 600 tries.
        waitFor { worker.isCompleted }
    }

    @Test
    fun translationClosedByTheBackendKeepsThePageClosed() {
        // The backend reports translation closed for this phone's device id before the connect
        // asks for it.
        server.translateOpen(SpUtil.deviceId, false)
        connectHeadset()
        val detail = openDetail()
        translateRow(detail).performClick()
        // Once the app's dialog is gone the row's request has been answered, and the checks below
        // run on the outcome.
        waitFor { !EarfunDialogUtil.isShowing() }
        idle()
        assertFalse(detail.secondFragment is DeviceTranslateFragment)
        assertTrue(DeviceManager.translateKeyMap.isEmpty())
    }

    @Test
    fun typedQuestionGetsTheStreamedAnswerAndBothAreKept() {
        // Opened straight on the chat page through the "ai" function extra.
        var detail = openDetail("ai")
        var page = (detail.secondFragment as AiChatFragment).requireView()
        page.findViewById<EditText>(R.id.user_et).setText("hello there")
        page.findViewById<View>(R.id.send_iv).performClick()
        // a second question sent while the answer still comes in waits in the field
        page.findViewById<EditText>(R.id.user_et).setText("and again")
        // Sent while the first answer still streams in; the expected list below holds only the
        // first question and its answer.
        page.findViewById<View>(R.id.send_iv).performClick()
        // Newest first: the answer sits above its question.
        waitFor { chatTexts(page) == listOf("You asked: hello there", "hello there") }
        assertEquals("and again", page.findViewById<EditText>(R.id.user_et).text.toString())

        // opened again, once the answer is stored: both come back from the app's database
        waitFor { runBlocking(Dispatchers.IO) { EarfunApplication.database.chatDao().getChatList("").size } == 2 }
        // Finishing and idling destroy the first detail screen before a second one is built for
        // the same headset.
        detail.finish()
        idle()
        detail = openDetail("ai")
        page = (detail.secondFragment as AiChatFragment).requireView()
        // in the live list's order, each answer below its question
        waitFor { chatTexts(page) == listOf("You asked: hello there", "hello there") }
    }

    @Test
    fun microphoneTappedOnAndOffWithNothingSaidLeavesTheChatUsable() {
        val page = (openDetail("ai").secondFragment as AiChatFragment).requireView()
        // the speech key the app fetches on connect is there, as the device list's AI icon shows a user
        waitFor { DeviceManager.translateKeyMap.isNotEmpty() }
        // Each round taps the mic once to start recording (it turns selected) and again to stop
        // with nothing heard, then checks that typing still gets an answer.
        val mic = page.findViewById<View>(R.id.record_iv)
        for (question in listOf("hello there", "and again")) {
            mic.performClick()
            waitFor { mic.isSelected }
            // a moment of silence, as a user holds it, before the second tap
            Thread.sleep(300)
            mic.performClick()
            waitFor { !mic.isSelected }
            idle()
            // the next typed question is answered, and the earlier ones stay as they were
            page.findViewById<EditText>(R.id.user_et).setText(question)
            page.findViewById<View>(R.id.send_iv).performClick()
            waitFor { chatTexts(page).take(2) == listOf("You asked: $question", question) }
        }
        // A second of grace lets late callbacks from the silent recordings arrive before the whole
        // list is checked.
        Thread.sleep(1000)
        idle()
        // Four bubbles with the newest exchange on top: nothing from the recordings was added to
        // the chat.
        assertEquals(listOf("You asked: and again", "and again", "You asked: hello there", "hello there"), chatTexts(page))
    }

    @Test
    fun savedTranslationIsListedAndClearingEmptiesTheHistory() {
        // Room refuses queries on the main thread by default, so the row is inserted on a worker
        // thread that is joined before the page opens; its email matches the query below.
        thread { EarfunApplication.database.translateDao().insert(
            Translate(0, SpUtil.Email, "b", "t", 0, "zh-CN", "en-US", "你好", "hello", System.currentTimeMillis())) }.join()
        val page = openTranslate()
        page.requireView().findViewById<View>(R.id.history_iv).performClick()
        idle()
        // The history icon has placed a SettingFragment tagged "setting" in the page's child
        // manager.
        val settings = page.childFragmentManager.findFragmentByTag("setting") as SettingFragment
        val rows = settings.requireView().findViewById<RecyclerView>(R.id.setting_rv)
        waitFor { rows.childCount > 0 }
        // The first settings row leads to the translate history, which becomes the detail screen's
        // second fragment.
        rows.getChildAt(0).performClick()
        val detail = page.requireActivity() as DeviceDetailActivity
        waitFor { (detail.secondFragment as? DeviceTranslateHistoryFragment)?.view?.isShown == true }
        val history = detail.secondFragment!!.requireView()
        waitFor { visibleTexts(history).containsAll(listOf("你好", "hello")) }

        history.findViewById<View>(R.id.edit_iv).performClick()
        history.findViewById<View>(R.id.select_all_tv).performClick()
        history.findViewById<View>(R.id.delete_tv).performClick()
        // The latest dialog is the prompt shown by the delete button; voice_tv is the view in it
        // the test clicks to go on.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.voice_tv).performClick()
        waitFor { history.findViewById<View>(R.id.null_tv).visibility == View.VISIBLE }
        assertFalse(visibleTexts(history).contains("hello"))
        var left = -1
        // Read on a worker thread, as with the insert; left stays -1 if the query throws, and the
        // assertion then fails.
        thread { left = EarfunApplication.database.translateDao().getTranslateList(SpUtil.Email).size }.join()
        assertEquals(0, left)
    }

    @Test
    fun offlineModelDownloadsWithProgressAndIsListedAsDownloaded() {
        // The backend offers local voice models, and the model URL points at the same server so
        // the download comes from it.
        server.translateVoiceModel = "local"
        SpUtil.putString(SpUtil.MODEL_URL, server.baseUrl())
        val page = openTranslate()
        val detail = page.requireActivity() as DeviceDetailActivity
        // the language dialog offers the models on the phone; its add entry opens the offline languages
        page.aiTranslateFragment.requireView().findViewById<View>(R.id.top_lang_llt).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.add_lang_tv).performClick()
        waitFor { (detail.secondFragment as? AiTranslateDownloadFragment)?.view != null }
        val downloads = detail.secondFragment as AiTranslateDownloadFragment
        val japanese = detail.getString(R.string.ef_riben_loc)
        // Rows are looked up only among laid-out children, so the Japanese row must be on screen.
        waitFor { row(downloads.requireView(), R.id.download_rv, japanese) != null }
        row(downloads.requireView(), R.id.download_rv, japanese)!!.findViewById<View>(R.id.download_iv).performClick()

        val shown = sortedSetOf<String>()
        // Each pass records the Japanese row's progress text while it is still in the download
        // list, and stops once the row appears in the local list.
        waitFor {
            row(downloads.requireView(), R.id.download_rv, japanese)?.let { shown.add(it.findViewById<TextView>(R.id.download_tv).text.toString()) }
            row(downloads.requireView(), R.id.local_rv, japanese) != null
        }
        // At least one percentage in between must have been seen, not only the first or the last.
        assertTrue("progress shown: $shown", shown.any { it.endsWith("%") && it != "1%" && it != "100%" })
        val model = File(downloads.aiViewModel.modelPath, "model-jp")
        // The zip is expected unpacked into model-jp with these exact files, and the zip itself
        // removed.
        assertEquals("--sample-frequency=16000\n--language=ja\n", File(model, "conf/model.conf").readText())
        assertEquals(64 * 1024L, File(model, "am/final.mdl").length())
        assertFalse(File(downloads.aiViewModel.modelPath, "model-jp.zip").exists())
    }

    /**
     * A row scrolled off screen, or one not laid out yet, gives null.
     */
    private fun row(page: View, list: Int, title: String): View? {
        val rv = page.findViewById<RecyclerView>(list)
        return (0 until rv.childCount).map { rv.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.title_tv).text == title }
    }

    /** the detail screen as the device list opens it, or straight on a sub page as the app's shortcuts do */
    private fun openDetail(function: String? = null): DeviceDetailActivity {
        // Connects only on first use, so a test that opens the detail twice reuses the same
        // headset.
        if (!::buds.isInitialized) connectHeadset()
        val intent = Intent(app, DeviceDetailActivity::class.java).putExtra("deviceMac", buds.address)
        function?.let { intent.putExtra("function", it) }
        val detail = Robolectric.buildActivity(DeviceDetailActivity::class.java, intent).also { opened.add(it) }.setup().get()
        // With a function the sub page's view must exist before returning; without one the list
        // screen is enough.
        waitFor { function == null || detail.secondFragment?.view != null }
        return detail
    }

    private fun translateRow(detail: DeviceDetailActivity): View {
        val rv = detail.findViewById<RecyclerView>(R.id.headset_detail_rv)
        val title = detail.getString(R.string.ef_translate_title2)
        // The row is matched by its title string once the list has laid it out.
        waitFor { (0 until rv.childCount).any { rv.getChildAt(it).findViewById<TextView>(R.id.title_tv)?.text == title } }
        return (0 until rv.childCount).map { rv.getChildAt(it) }.first { it.findViewById<TextView>(R.id.title_tv)?.text == title }
    }

    private fun openTranslate(): DeviceTranslateFragment {
        val detail = openDetail()
        translateRow(detail).performClick()
        waitFor { (detail.secondFragment as? DeviceTranslateFragment)?.aiTranslateFragment?.view != null }
        return detail.secondFragment as DeviceTranslateFragment
    }

    /** the chat bubbles, newest first (the list is laid out from the bottom) */
    private fun chatTexts(page: View): List<String> {
        val rv = page.findViewById<RecyclerView>(R.id.chat_rv)
        // Only positions that have a laid-out view are read, so bubbles off screen are left out.
        val count = rv.adapter?.itemCount ?: 0
        return (0 until count).mapNotNull { rv.layoutManager?.findViewByPosition(it) }
            .map { it.findViewById<TextView>(R.id.context_tv).text.toString() }
    }

    private fun visibleTexts(root: View): List<String> {
        // Hidden views and all their children are skipped, so only texts a user could see are
        // collected.
        if (!root.isShown) return emptyList()
        if (root is TextView) return listOf(root.text.toString())
        if (root !is ViewGroup) return emptyList()
        return (0 until root.childCount).flatMap { visibleTexts(root.getChildAt(it)) }
    }

    companion object {
        /**
         * Shared by every test in the JVM, so each connect in this class uses a different address.
         */
        private var counter = 1
    }
}
