package com.obririx.earfun.http

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.obririx.stub.backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.URI
import java.net.URLEncoder
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

/** Smoke test of the backend stand-in over plain HTTP: register, verify by code, log in, wrong password. */
class BackendStandInTest {
    private val server = BackendStandIn().start()
    private val http = HttpClient.newHttpClient()

    @After
    fun stop() = server.stop()

    private fun post(path: String, vararg form: Pair<String, String>): JsonObject {
        val body = form.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, Charsets.UTF_8) }
        val request = HttpRequest.newBuilder(URI.create(server.baseUrl() + path))
            .header("Content-Type", "application/x-www-form-urlencoded")
            .POST(HttpRequest.BodyPublishers.ofString(body)).build()
        return JsonParser.parseString(http.send(request, HttpResponse.BodyHandlers.ofString()).body()).asJsonObject
    }

    @Test
    fun registersByCodeThenLogsInAndRefusesAWrongPassword() {
        val mail = "ann@example.org"
        assertEquals(0, post("m/api/register/check", "email" to mail)["code"].asInt)
        post("m/api/register", "email" to mail, "password" to "secret1", "confirm_password" to "secret1")
        val registered = post("m/api/register/verification", "email" to mail, "captcha" to server.lastCode(mail))
        assertEquals(0, registered["code"].asInt)
        assertEquals(BackendStandIn.EMAIL_TAKEN, post("m/api/register/check", "email" to mail)["code"].asInt)

        val login = post("m/api/login", "email" to mail, "password" to "secret1")
        assertEquals(0, login["code"].asInt)
        assertTrue(login["data"].asJsonObject["token"].asString.isNotEmpty())
        assertEquals(BackendStandIn.WRONG_PASSWORD, post("m/api/login", "email" to mail, "password" to "nope123")["code"].asInt)
    }
}
