/*
 * Drives the app through Robolectric against the in-process ColdChainServer: each test starts from
 * the splash screen or opens one page in MainActivity, may act on its views, and checks the page
 * on top, the latest toast, or what reached the database, MCAppConfig or shared preferences. Tests
 * needing an account call login first.
 */
package com.briberen.coldchain

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.briberen.coldchain.activity.SplashActivity
import com.briberen.coldchain.database.DBUtil
import com.briberen.coldchain.fragment.AboutFragment
import com.briberen.coldchain.fragment.LanguageFragment
import com.briberen.coldchain.fragment.LocalReceiveFragment
import com.briberen.coldchain.fragment.LocalSendFragment
import com.briberen.coldchain.fragment.LoginFragment
import com.briberen.coldchain.fragment.ModeSelectorFragment
import com.briberen.coldchain.fragment.ReceiverFragment
import com.briberen.coldchain.fragment.SenderFragment
import com.briberen.coldchain.fragment.SettingFragment
import com.briberen.coldchain.model.MCAppConfig
import com.briberen.coldchain.utils.SPUtil
import com.drake.net.NetConfig
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class NavigationTest : AppTest() {
    /**
     * Asserts the splash inflated a layout, idles 2000 ms of looper time so it requests its next
     * activity, then starts that activity and returns its visible page.
     */
    private fun startFromSplash(): Any {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(splash.findViewById<View>(android.R.id.content).let { it as android.view.ViewGroup }.childCount > 0)
        idle(2000)
        return top(next(splash))
    }

    @Test
    fun startOpensLoginWithoutStoredUser() {
        assertTrue(startFromSplash() is LoginFragment)
    }

    @Test
    fun startOpensTheStoredModesPage() {
        val user = login()
        // Writes the mode to the database (null becomes 9) and sets it on the in-memory user; the
        // starts below show 0 opening the sender page, 1 the receiver page and null the mode
        // selector.
        fun mode(m: Long?) = runBlocking { DBUtil.getInstance().updateModeById(user.userId, m ?: 9) }.also { user.useMode = m }
        mode(0)
        assertTrue(startFromSplash() is SenderFragment)
        mode(1)
        assertTrue(startFromSplash() is ReceiverFragment)
        mode(null)
        assertTrue(startFromSplash() is ModeSelectorFragment)
    }

    @Test
    fun loginStoresTheUserAndOpensModeSelection() {
        val page = open(LoginFragment::class.java)
        val activity = page.requireActivity()
        val root = page.requireView()
        val button = root.findViewById<Button>(R.id.btn_login)
        root.findViewById<TextView>(R.id.et_account).text = "demo"
        idle()
        // The login button stays disabled with only the account filled and enables once a password
        // is entered too.
        assertFalse(button.isEnabled)
        root.findViewById<TextView>(R.id.et_password).text = "wrong"
        idle()
        assertTrue(button.isEnabled)
        button.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("wrong username or password", ShadowToast.getTextOfLatestToast())
        assertNull(MCAppConfig.user)

        // A server that answers with another HTTP status: its text is shown
        val busy = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            // Port 0 picks a free loopback port, and the context on "/" answers every path with
            // 503 and the body "server busy".
            createContext("/") { ex -> ex.sendResponseHeaders(503, 0); ex.responseBody.use { it.write("server busy".toByteArray()) } }
            start()
        }
        NetConfig.host = "http://127.0.0.1:${busy.address.port}/iot/"
        // 600 ms of looper time passes before each further click so the click debounce does not
        // drop it.
        idle(600)
        button.performClick()
        // Waits for a toast other than the first one, since that stays the latest toast until the
        // busy server's reply produces a new one.
        waitFor { ShadowToast.getTextOfLatestToast() != "wrong username or password" }
        busy.stop(0)
        NetConfig.host = server.baseUrl
        assertEquals("server busy", ShadowToast.getTextOfLatestToast())
        assertNull(MCAppConfig.user)

        idle(600)
        root.findViewById<TextView>(R.id.et_password).text = "demo123"
        button.performClick()
        waitFor { top(activity) is ModeSelectorFragment }
        assertEquals("demo", MCAppConfig.user!!.username)
        // single() fails unless exactly one user was stored, so the failed logins left no row.
        assertEquals("demo", runBlocking { DBUtil.getInstance().getAllUser() }.single().username)
    }

    @Test
    fun modeSelectionHidesModesByRightAndStoresTheChoice() {
        // Right 0 is set on the logged-in user before the page opens, and with it both send
        // options are hidden.
        login().userRight = 0
        val page = open(ModeSelectorFragment::class.java)
        val activity = page.requireActivity()
        val root = page.requireView()
        assertEquals(View.GONE, root.findViewById<View>(R.id.rb_sender).visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.rb_blue_whale_send).visibility)
        root.findViewById<View>(R.id.btn_next).performClick()
        // With no mode chosen, next shows the page title text as a toast.
        assertEquals(page.getString(R.string.mode_tv_title), ShadowToast.getTextOfLatestToast())
        idle(600)
        root.findViewById<View>(R.id.rb_receiver).performClick()
        root.findViewById<View>(R.id.btn_next).performClick()
        assertTrue(top(next(activity)) is ReceiverFragment)
        // Choosing the receiver stores mode 1, the value that opens the receiver page from the
        // splash.
        assertEquals(1L, runBlocking { DBUtil.getInstance().getAllUser() }.single().useMode)
    }

    @Test
    fun settingsRowsOpenTheirPagesAndKeepTheSwitch() {
        login()
        val page = open(SettingFragment::class.java)
        val rows = mapOf(
            R.id.local_sender to LocalSendFragment::class.java,
            R.id.local_receive to LocalReceiveFragment::class.java,
            R.id.language to LanguageFragment::class.java,
            R.id.about to AboutFragment::class.java,
            R.id.mode to ModeSelectorFragment::class.java
        )
        // Each row must open its page on top; popping it returns to settings before the next row.
        rows.forEach { (row, target) ->
            idle(600)
            page.requireView().findViewById<View>(row).performClick()
            idle()
            assertTrue(target.isInstance(top(page.requireActivity())))
            top(page.requireActivity()).popToBack()
            idle(600)
        }
        // Turning the switch on must persist at once in shared preferences under tempCheckSwitch.
        page.requireView().findViewById<View>(R.id.check_switch).findViewById<android.widget.CompoundButton>(R.id.my_switch).isChecked = true
        assertTrue(SPUtil(page.requireContext()).getBoolean("tempCheckSwitch", false))
    }

    @Test
    fun languageChoiceChangesTheShownStrings() {
        login()
        val page = open(LanguageFragment::class.java)
        page.requireView().findViewById<View>(R.id.en).performClick()
        page.requireView().findViewById<View>(R.id.btn_ok).performClick()
        idle()
        // Choosing English and confirming starts a new activity whose resources return English
        // strings.
        val english = next(page.requireActivity())
        assertEquals("Settings", english.getString(R.string.setting))
        assertTrue(top(english) is ReceiverFragment)
    }

    @Test
    fun aboutShowsVersionNameAndCode() {
        val text = open(AboutFragment::class.java).requireView().findViewById<TextView>(R.id.tv_version).text.toString()
        assertTrue(text, text.contains(BuildConfig.VERSION_NAME) && text.contains(BuildConfig.VERSION_CODE.toString()))
    }

    @Test
    fun logoutRemovesTheUserAndOpensLogin() {
        login()
        val page = open(SettingFragment::class.java)
        page.requireView().findViewById<View>(R.id.account).performClick()
        tapDialogButton(page.getString(R.string.ok))
        // The database is polled until the user row is gone; then the in-memory user must be
        // cleared and the login page started.
        waitFor { runBlocking { DBUtil.getInstance().getAllUser() }.isEmpty() }
        assertNull(MCAppConfig.user)
        assertTrue(top(next(page.requireActivity())) is LoginFragment)
    }
}
