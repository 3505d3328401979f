/*
 * Walks LoginActivity's sign-in pages, fragments it shows as topFragment and secondFragment, by
 * typing into views and clicking, against a fresh BackendStandIn server per test. The server's
 * lastCode returns the code it issued for a mail address or phone, so each flow can enter the
 * right one. Results are checked outside the app: the started MainActivity intent, SpUtil.Token,
 * and raw HTTP calls made with call and get to the same server using that token. waitUntil runs
 * the main looper in 20 ms steps for up to 10 s, as requests finish on other threads and their
 * callbacks land on the main looper.
 */
package com.obririx.earfun.page.login

import android.os.Looper
import android.text.InputType
import android.view.View
import android.widget.TextView
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.obririx.earfun.utils.EarfunDialogUtil
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import cn.obririx.earfun.wxapi.WXEntryActivity
import com.obririx.earfun.R
import com.obririx.earfun.page.login.fragment.CheckCodeFragment
import com.obririx.earfun.page.login.fragment.ForgetPwdFragment
import com.obririx.earfun.page.login.fragment.LoginRegistFragment
import com.obririx.earfun.page.login.fragment.ResetPwdFragment
import com.obririx.earfun.page.login.fragment.SetUserInfoFragment
import com.obririx.earfun.page.main.MainActivity
import com.obririx.stub.backend.BackendStandIn
import com.obririx.stub.backend.WeChatAppStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** Sign-in pages of LoginActivity against the backend stand-in: register, log in, SMS sign-in, reset a forgotten password, WeChat and Apple sign-in. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val server = BackendStandIn().start()

    @Before
    fun pointAtStandIn() = SpUtil.putString(SpUtil.SERVER_URL, server.baseUrl())

    @After
    fun stop() = server.stop()

    @Test
    fun registeringWithTheMailedCodeCreatesTheAccountAndOpensHome() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val regist = (login.topFragment as LoginRegistFragment).registBinding
        // Switches the first fragment to its register form; the binding read above holds that
        // form's views.
        login.findViewById<View>(R.id.regist_tv).performClick()
        regist.emailEt.setText("new@mail.test")
        regist.pwdEt.setText("secret1")
        // the eye shows the password as plain text, still a text field
        regist.pwdSeeIv.performClick()
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, regist.pwdEt.inputType)
        regist.confirmPwdEt.setText("secret1")
        // A click toggles the agreement box, so it is clicked only when unticked; a second click
        // would clear it.
        if (!regist.ivAgree.isSelected) regist.ivAgree.performClick()
        regist.registBtn.performClick()

        // page() waits until the code-entry fragment is the visible secondFragment.
        val code = page<CheckCodeFragment>(login).requireView()
        val right = server.lastCode("new@mail.test")
        // a wrong code: the server's message shows and the loading is gone
        code.findViewById<TextView>(R.id.select_et).text = if (right == "000000") "111111" else "000000"
        // Setting the text alone submits the code; no button is clicked.
        waitUntil { code.findViewById<View>(R.id.error_tv).visibility == View.VISIBLE }
        // The loading dialog is closed once the failed check has come back.
        assertFalse(EarfunDialogUtil.isShowing())
        // The issued code moves the flow on to the profile fragment.
        code.findViewById<TextView>(R.id.select_et).text = right
        val info = page<SetUserInfoFragment>(login).requireView()
        info.findViewById<TextView>(R.id.first_name_et).text = "Ada"
        info.findViewById<TextView>(R.id.second_name_et).text = "Lane"
        info.findViewById<View>(R.id.regist_btn).performClick()

        // Polls until any activity is started, then checks it is MainActivity.
        waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        // Read straight from the server with the token the app stored, proving the account and its
        // names were saved.
        val profile = get("m/api/profile", SpUtil.Token)
        assertEquals("new@mail.test", profile["email"].asString)
        assertEquals("Ada", profile["first_name"].asString)
    }

    @Test
    fun smsLoginWithANewNumberAsksForTheProfileThenOpensHomeSignedIn() {
        SpUtil.putString(SpUtil.LANGUAGE, "zh-CN") // the language the user chose; zh-CN offers phone sign-in
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val login = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.phone_login_llt).visibility)
        val page = login.phoneLoginFragment!!.requireView()
        val phone = "13900000001"
        page.findViewById<TextView>(R.id.phone_et).text = phone
        page.findViewById<View>(R.id.iv_agree).performClick()
        page.findViewById<View>(R.id.get_code_btn).performClick()
        // The code button turns into a countdown ending in " S" once the request succeeded, so by
        // then the server holds the code for this phone.
        waitUntil { page.findViewById<TextView>(R.id.get_code_btn).text.endsWith(" S") }
        page.findViewById<TextView>(R.id.code_et).text = server.lastCode(phone)
        page.findViewById<View>(R.id.login_btn).performClick()

        // Waits for the profile step first, so the rotation happens on that page.
        page<SetUserInfoFragment>(login)
        // the phone is turned on the profile step: the page stays
        RuntimeEnvironment.setQualifiers("+land")
        // assertSame checks the configuration change kept the same activity instance instead of
        // recreating it.
        controller.configurationChange()
        assertSame(login, controller.get())
        // The profile fragment is looked up again after the change and must still be the visible
        // one.
        val info = page<SetUserInfoFragment>(login).requireView()
        info.findViewById<TextView>(R.id.first_name_et).text = "Mei"
        info.findViewById<TextView>(R.id.second_name_et).text = "Lin"
        info.findViewById<View>(R.id.regist_btn).performClick()

        waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        val profile = get("m/api/profile", SpUtil.Token)
        assertEquals(phone, profile["phone"].asString)
        assertEquals("Mei", profile["first_name"].asString)
    }

    @Test
    fun existingAccountLogsInWithItsPasswordOnlyAndStoresTheToken() {
        // Made through the API, so only the login page itself is exercised below.
        createAccount("old@mail.test", "secret1")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

        logIn(login, "old@mail.test", "wrong-one")
        waitUntil { ShadowToast.getLatestToast() != null }
        // The server's message shows in the custom toast's text_tv.
        assertEquals("wrong password", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.text_tv).text)
        // Nothing was started and no token stored after the failed attempt.
        assertNull(shadowOf(login).nextStartedActivity)
        assertEquals("", SpUtil.Token)

        // Same page, now with the right password.
        logIn(login, "old@mail.test", "secret1")
        waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        // auth/check resolves the stored token to the account it belongs to.
        assertEquals("old@mail.test", get("m/api/auth/check", SpUtil.Token)["account"].asString)
    }

    @Test
    fun forgottenPasswordIsResetWithTheMailedCodeAndTheNewOneLogsIn() {
        createAccount("old@mail.test", "secret1")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        (login.topFragment as LoginRegistFragment).loginBinding.forgetPwdTv.performClick()

        val forget = page<ForgetPwdFragment>(login).requireView()
        forget.findViewById<TextView>(R.id.email_et).text = "old@mail.test"
        forget.findViewById<View>(R.id.send_btn).performClick()
        // Entering the mailed code on the check page leads to the reset page.
        page<CheckCodeFragment>(login).requireView().findViewById<TextView>(R.id.select_et).text = server.lastCode("old@mail.test")
        val reset = page<ResetPwdFragment>(login).requireView()
        reset.findViewById<TextView>(R.id.pwd_et).text = "secret2"
        reset.findViewById<TextView>(R.id.confirm_pwd_et).text = "secret2"
        reset.findViewById<View>(R.id.reset_btn).performClick()

        // The reset has succeeded once its panel shows.
        waitUntil { reset.findViewById<View>(R.id.success_llt).visibility == View.VISIBLE }
        // call asserts code 0, so the test fails unless the new password logs in through the API.
        call("m/api/login", "email=old@mail.test&password=secret2")
    }

    @Test
    fun weChatCodeAsksToBindAPhoneFirstThenSignsIn() {
        // A lambda, so each use builds a fresh approval intent for the same user.
        val wechat = { WeChatAppStandIn.approve(RuntimeEnvironment.getApplication(), server, "mei") }
        val first = Robolectric.buildActivity(WXEntryActivity::class.java, wechat()).setup().get()
        waitUntil { shadowOf(first).peekNextStartedActivity() != null }
        // The first sign-in with this openid has no phone bound, so the app opens the bind-phone
        // page and stores no token.
        val bind = shadowOf(first).nextStartedActivity
        assertEquals(WxBindPhoneActivity::class.java.name, bind.component!!.className)
        assertEquals("", SpUtil.Token)

        val phone = "13800000000"
        // Binding is done through the API directly, with the openId the app passed to the bind
        // page.
        call("m/api/auth/send-sms", "phone=$phone&is_agree=1")
        call("m/api/auth/bind-sms", "phone=$phone&is_agree=1&sms_code=${server.lastCode(phone)}&openid=${bind.getStringExtra("openId")}")
        // The second approval finds the bound account and opens home signed in with the phone as
        // its account.
        val again = Robolectric.buildActivity(WXEntryActivity::class.java, wechat()).setup().get()
        waitUntil { shadowOf(again).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        assertEquals(phone, get("m/api/auth/check", SpUtil.Token)["account"].asString)
    }

    @Test
    fun appleSignInFromTheLoginPageOpensHomeSignedIn() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        (login.topFragment as LoginRegistFragment).loginBinding.appleLoginLlt.performClick()
        waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        // The account the app stored in SpUtil.EMAIL after sign-in matches what the server
        // resolves the token to.
        assertEquals(SpUtil.getString(SpUtil.EMAIL), get("m/api/auth/check", SpUtil.Token)["account"].asString)
    }

    private fun logIn(login: LoginActivity, email: String, pwd: String) {
        // Fills and submits the login form of the first fragment.
        val b = (login.topFragment as LoginRegistFragment).loginBinding
        b.usernameEt.setText(email)
        b.pwdEt.setText(pwd)
        b.loginBtn.performClick()
    }

    /** Waits until the login flow shows a page of type T and returns it. */
    private inline fun <reified T> page(login: LoginActivity): T {
        // secondFragment is read on every poll; the non-null assertion is only reached after the
        // is-check passed.
        waitUntil { login.secondFragment.let { it is T && it!!.isVisible } }
        return login.secondFragment as T
    }

    /** Runs the main looper while the stand-in answers on its own threads. */
    private fun waitUntil(done: () -> Boolean) {
        // Ten-second deadline, checked before each round; once passed the test fails with "timed
        // out".
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun createAccount(email: String, pwd: String) {
        // Registers and verifies an account with the mailed code through the API, so a test can
        // start from an existing account.
        call("m/api/register", "email=$email&password=$pwd&confirm_password=$pwd")
        call("m/api/register/verification", "email=$email&captcha=" + server.lastCode(email))
    }

    /**
     * GET with the bearer token; returns the data field as a JSON object.
     */
    private fun get(path: String, token: String) = call(path, null, token).asJsonObject

    private fun call(path: String, form: String?, token: String? = null): JsonElement {
        // With no form this is a GET; with one, setting doOutput makes HttpURLConnection send a
        // POST.
        val c = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        if (form != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            // Only "@" is percent-encoded; every other character of the form is sent as written.
            c.outputStream.use { it.write(form.replace("@", URLEncoder.encode("@", "UTF-8")).toByteArray()) }
        }
        val body = JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject
        // Every call requires the server's code field to be 0, with the whole body as the failure
        // message, before data is returned.
        assertEquals(body.toString(), 0, body["code"].asInt)
        return body["data"]
    }
}
