/*
 * Sends real requests to a local ColdChainServer through the app's request setup, with
 * RefreshTokenInterceptor and SerializationConverter in place. It checks that a login response
 * decodes into UserModel, and that a request made while flagged as logged in but with no session
 * fails as a ResponseException tagged 401.
 */
package com.briberen.coldchain.net

import com.briberen.coldchain.model.GoodsTypeModel
import com.briberen.coldchain.model.MCAppConfig
import com.briberen.coldchain.model.ResponseBodyModel
import com.briberen.coldchain.model.UserModel
import com.drake.net.Get
import com.drake.net.NetConfig
import com.drake.net.Post
import com.drake.net.exception.ResponseException
import com.drake.net.okhttp.setConverter
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.supervisorScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.ColdChainServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetworkPathTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server, which tearDown
     * stops.
     */
    private val server = ColdChainServer().start()

    @Before
    fun setUp() {
        NetConfig.initialize(server.baseUrl, RuntimeEnvironment.getApplication()) {
            addInterceptor(RefreshTokenInterceptor())
            setConverter(SerializationConverter())
        }
    }

    @After
    fun tearDown() {
        server.stop()
        // isLogin is global and would otherwise carry into the next test.
        MCAppConfig.isLogin = false
    }

    @Test
    fun loginEnvelopeDecodesIntoUserModel() = runBlocking {
        val res = Post<ResponseBodyModel<UserModel>>("account/login/") {
            json("username" to "demo", "password" to "demo123")
        }.await()
        assertEquals(200, res.code)
        assertEquals("Demo Logistics", res.data!!.company)
    }

    @Test
    fun expiredSessionRaisesResponseExceptionTagged401(): Unit = runBlocking {
        // No login request has been made, so the server rejects the call.
        MCAppConfig.isLogin = true
        // supervisorScope keeps the failed request from cancelling runBlocking, so runCatching
        // receives the exception.
        val e = supervisorScope {
            runCatching { Get<ResponseBodyModel<List<GoodsTypeModel>>>("account/get/device/profiles/").await() }.exceptionOrNull()
        }
        assertEquals(401, (e as ResponseException).tag)
    }
}
