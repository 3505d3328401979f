package com.obririx.earfun.http

import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.obririx.earfun.http.model.base.BaseEmpty
import com.obririx.earfun.http.model.webvo.TokenVo
import com.obririx.earfun.http.net.EarFunBaseObserver
import com.obririx.earfun.http.net.RetrofitFactory
import com.obririx.stub.backend.BackendStandIn
import io.reactivex.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The common layer against the backend stand-in: SpUtil, RetrofitFactory and EarFunBaseObserver. */
@RunWith(RobolectricTestRunner::class)
class CommonLayerTest {
    /**
     * Started once per test instance, so each test gets its own server; stop runs after each test.
     */
    private val server = BackendStandIn().start()
    private val context = RuntimeEnvironment.getApplication()

    /** Records which branch of EarFunBaseObserver a call ended in. */
    private class Outcome<T> : EarFunBaseObserver<T>() {
        // Stays empty if no callback ran, which makes a call that never finished fail the
        // assertions.
        var result = ""
        var body: BaseEmpty<T>? = null
        override fun onSuccees(t: BaseEmpty<T>) { result = "success"; body = t }
        override fun onFail(t: BaseEmpty<T>) { result = "fail ${t.code}"; body = t }
        override fun onFailure(e: Throwable, isNetWorkError: Boolean) { result = "failure network=$isNetWorkError" }
    }

    /**
     * The assertions read result right after subscribing, so each call must have completed by the
     * time subscribe returns.
     */
    private fun <T> call(observable: Observable<BaseEmpty<T>>) = Outcome<T>().also { observable.subscribe(it) }

    @Before
    fun pointAtStandIn() {
        SpUtil.init(context, "user")
        SpUtil.putString(SpUtil.SERVER_URL, server.baseUrl())
    }

    @After
    fun stop() = server.stop()

    @Test
    fun registersByMailedCodeThenLogsInWithThePassword() {
        val api = RetrofitFactory.userApi
        val mail = "ann@example.org"
        assertEquals("success", call(api.registerCheck("en", mail)).result)
        assertEquals("success", call(api.register("en", "US", mail, "secret1", "secret1")).result)
        // The verification code is read back from the server's record for this mail address.
        val verified = call(RetrofitFactory.getUserApi().registerVerification("en", mail, server.lastCode(mail)))
        assertEquals("success", verified.result)

        val login = call(api.login("en", mail, "secret1"))
        assertEquals("success", login.result)
        assertTrue(login.body!!.data.token.isNotEmpty())
        // a taken address and a wrong password come back as the server's codes, through onFail
        assertEquals("fail ${BackendStandIn.EMAIL_TAKEN}", call(api.registerCheck("en", mail)).result)
        assertEquals("fail ${BackendStandIn.WRONG_PASSWORD}", call(api.login("en", mail, "wrong12")).result)
    }

    @Test
    fun aServerThatIsDownEndsInANetworkFailure() {
        // With the server stopped the connection itself fails, so the call must end in onFailure
        // with isNetWorkError true, not in onFail.
        server.stop()
        assertEquals("failure network=true", call<TokenVo>(RetrofitFactory.userApi.login("en", "a@b.c", "x")).result)
    }

    @Test
    fun preferencesSurviveInitAgainAndSignOutClearsTheAccount() {
        SpUtil.putString(SpUtil.TOKEN, "t1")
        SpUtil.putString(SpUtil.EMAIL, "ann@example.org")
        val deviceId = SpUtil.deviceId
        // Running init again with the same name must read the saved values back rather than reset
        // them, and the device id must stay the same.
        SpUtil.init(context, "user")
        assertEquals("t1", SpUtil.Token)
        assertEquals(deviceId, SpUtil.deviceId)
        assertTrue(SpUtil.isLogin())
        // After clearing the account the login is gone, yet a device id is still there.
        SpUtil.clearUserInfo()
        SpUtil.init(context, "user")
        assertEquals(false, SpUtil.isLogin())
        assertNotEquals("", SpUtil.deviceId)
    }
}
