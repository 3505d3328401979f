package com.obririx.earfun.page.me

import android.Manifest
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.obririx.earfun.EarfunApplication
import com.obririx.earfun.R
import com.obririx.earfun.http.net.RetrofitFactory
import com.obririx.earfun.idle
import com.obririx.earfun.page.main.MainActivity
import com.obririx.earfun.page.me.fragment.SettingFragment
import com.obririx.earfun.utils.LocalManageUtil
import com.obririx.earfun.waitFor
import com.obririx.stub.backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The Me tab's pages: profile name, language, dark mode, logout, adding the widget. */
@RunWith(RobolectricTestRunner::class)
class MePagesTest {
    private val server = BackendStandIn().start()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        SpUtil.putString(SpUtil.SERVER_URL, server.baseUrl())
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    }

    @After
    fun stop() {
        server.stop()
        EarfunApplication.isChangeLanguage = false
        EarfunApplication.isChangeColor = false
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun changedNameShowsOnTheMeTabAndOnTheBackend() {
        signIn()
        val (main, me) = openFromMeTab(app.getString(R.string.userinfo))
        // row lays the list out before searching, so its children exist.
        row(me.findViewById(R.id.userinfo_rv), app.getString(R.string.userinfo_name)).performClick()
        idle()
        // The fields are filled directly and top_right_tv saves them. The view model's
        // currentIndex reaching -1 marks the save as done.
        me.findViewById<TextView>(R.id.first_name_et).text = "Ada"
        me.findViewById<TextView>(R.id.second_name_et).text = "Lane"
        me.findViewById<View>(R.id.top_right_tv).performClick()
        waitFor { me.meViewModel.currentIndex == -1 }

        // After home resumes, the header must show both names. The backend's record is read
        // directly to confirm that each part went to its own field.
        main.pause().resume()
        val header = main.get().findViewById<TextView>(R.id.username_tv)
        waitFor { header.text == "Ada Lane" }
        val profile = RetrofitFactory.getUserApi().getProfile("en").blockingFirst().data
        assertEquals("Ada" to "Lane", profile.first_name to profile.last_name)
    }

    @Test
    fun accountPageShowsTheSignedInPhoneUpToTheRowsEnd() {
        signIn()
        val (_, me) = openFromMeTab(app.getString(R.string.userinfo))
        val email = row(me.findViewById(R.id.userinfo_rv), app.getString(R.string.login_email))
        idle()
        val value = email.findViewById<TextView>(R.id.tip_tv)
        // The expected value is the phone number used in signIn.
        assertEquals("13800000001", value.text.toString())
        // the row has no arrow: the value may take the room from the title to the row's end
        val title = email.findViewById<View>(R.id.title_tv)
        // For example, with a row 1080 wide, 48 of end padding and a title ending at 300, maxWidth
        // must be at least 1080 - 48 - 300 = 732.
        assertTrue(value.maxWidth >= email.width - email.paddingEnd - title.right)
    }

    @Test
    fun choosingALanguageRestartsIntoSettingsInThatLanguage() {
        val (_, settings) = openFromMeTab(app.getString(R.string.setting))
        val german = choose(settings, "Language", app.getString(R.string.lang_de))
        // The restarted activity's configuration carries German.
        assertEquals("de", german.resources.configuration.locales[0].language)
        assertEquals("Einstellungen", german.findViewById<TextView>(R.id.top_title_tv).text.toString())
        // English again brings English back
        val english = choose(german, "Sprache", "English")
        assertEquals("Settings", english.findViewById<TextView>(R.id.top_title_tv).text.toString())
        // each language the picker offers reaches its own strings
        for (tag in listOf("ja", "fr", "es", "de", "pl", "ru", "ko", "id", "ar", "zh-CN", "zh-TW")) {
            // For each tag, storing it and rebuilding the context through LocalManageUtil.setLocal
            // must give a settings string other than the English one. The tag is used as the
            // failure message.
            SpUtil.putString(SpUtil.LANGUAGE, tag)
            assertNotEquals(tag, "Settings", LocalManageUtil.setLocal(app).getString(R.string.setting))
        }
        // Restores English for whatever runs afterwards.
        SpUtil.putString(SpUtil.LANGUAGE, "en")
    }

    /** Settings → Language row → the language, then back: the app restarts into settings. */
    private fun choose(settings: MeActivity, languageRow: String, language: String): MeActivity {
        row(settings.findViewById(R.id.setting_rv), languageRow).performClick()
        val lang = Robolectric.buildActivity(ChangeLanguageActivity::class.java, next(settings)).setup().get()
        row(lang.findViewById(R.id.rv_language), language).performClick()
        // Going back from the picker triggers the restart. Its intent must ask for the settings
        // page and clear the task.
        lang.onBackPressed()
        val restart = next(lang)
        assertEquals("setting", restart.getStringExtra("type"))
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        val again = Robolectric.buildActivity(MeActivity::class.java, restart).setup().get()
        idle()
        // The restarted MeActivity must show SettingFragment on top.
        assertTrue(again.topFragment is SettingFragment)
        return again
    }

    @Test
    fun darkModeIsAppliedAndStored() {
        val (_, settings) = openFromMeTab(app.getString(R.string.setting))
        row(settings.findViewById(R.id.setting_rv), app.getString(R.string.ef_dark_mode)).performClick()
        val night = Robolectric.buildActivity(ChangeNightModeActivity::class.java, next(settings)).setup().get()
        val follow = night.findViewById<android.widget.Switch>(R.id.list_sw)
        // Follow-system is switched off if it is on, so the explicit dark choice is what gets
        // applied.
        if (follow.isChecked) follow.performClick()
        night.findViewById<View>(R.id.dark_tv).performClick()

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The choice is also stored in SpUtil under KEY_NIGHT_MODE.
        assertEquals(2, SpUtil.getInt(SpUtil.KEY_NIGHT_MODE))
        night.onBackPressed()
        // Going back from the dark-mode page returns to settings.
        assertEquals("setting", next(night).getStringExtra("type"))
    }

    @Test
    fun loggingOutReturnsToTheSignedOutMeTab() {
        signIn()
        // The token is kept so it can be replayed after logout.
        val token = SpUtil.Token
        val (_, me) = openFromMeTab(app.getString(R.string.userinfo))
        me.findViewById<View>(R.id.logout_tv).performClick()
        // btn2 confirms the logout dialog. The next activity starts asynchronously, hence the
        // wait, and peek leaves its intent queued for next below.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn2).performClick()
        waitFor { shadowOf(me).peekNextStartedActivity() != null }

        val home = Robolectric.buildActivity(MainActivity::class.java, next(me)).setup().get()
        home.findViewById<View>(R.id.me_rlt).performClick()
        idle()
        // After logout, the Me tab shows the sign-in prompt and an empty email.
        assertEquals(app.getString(R.string.load_login), home.findViewById<TextView>(R.id.username_tv).text)
        assertEquals("", home.findViewById<TextView>(R.id.email_tv).text.toString())
        SpUtil.putString(SpUtil.TOKEN, token)
        assertEquals(BackendStandIn.NOT_LOGGED_IN, RetrofitFactory.getUserApi().getProfile("en").blockingFirst().code)
    }

    @Test
    fun addingTheWidgetPinsItAndGoesHome() {
        // The shadow reports pin requests as supported, so the add button's request can be made.
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true)
        val (_, settings) = openFromMeTab(app.getString(R.string.setting))
        row(settings.findViewById(R.id.setting_rv), app.getString(R.string.widget_title)).performClick()
        val page = Robolectric.buildActivity(AddWidgetActivity::class.java, next(settings)).setup().get()
        page.findViewById<View>(R.id.add_btn).performClick()
        idle()
        // the launcher placed the device widget and answered through the page's callback
        assertTrue(next(page).hasCategory(Intent.CATEGORY_HOME))
        assertTrue(page.isFinishing)
    }

    /** Signs in by SMS on the stand-in, as the app's phone login does. */
    private fun signIn() {
        val api = RetrofitFactory.getUserApi()
        api.getPhoneCode("en", "13800000001", 1).blockingFirst()
        val token = api.loginPhoneCode("en", "13800000001", server.lastCode("13800000001"), 1).blockingFirst().data
        SpUtil.putString(SpUtil.EMAIL, token.account)
        SpUtil.putString(SpUtil.TOKEN, token.token)
    }

    /** Home → Me tab → the row with this title; returns home and the MeActivity it opened. */
    private fun openFromMeTab(title: String): Pair<ActivityController<MainActivity>, MeActivity> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        main.get().findViewById<View>(R.id.me_rlt).performClick()
        idle()
        row(main.get().findViewById(R.id.me_rv), title).performClick()
        val me = Robolectric.buildActivity(MeActivity::class.java, next(main.get())).setup().get()
        idle()
        return main to me
    }

    /**
     * Takes the shadow's next started intent and removes it from the queue, so each intent is read
     * once.
     */
    private fun next(a: Activity) = shadowOf(a).nextStartedActivity

    private fun row(rv: RecyclerView, title: String): View {
        // Measures the list 1080 wide with unbounded height and lays it out, so the rows are bound
        // as children. first throws when no row has the title.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        rv.layout(0, 0, 1080, rv.measuredHeight)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.title_tv).text.toString() == title }
    }
}
