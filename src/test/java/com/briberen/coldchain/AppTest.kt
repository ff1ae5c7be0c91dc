package com.briberen.coldchain

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import androidx.fragment.app.FragmentActivity
import com.briberen.coldchain.activity.MainActivity
import com.briberen.coldchain.database.DBUtil
import com.briberen.coldchain.database.MCDatabase
import com.briberen.coldchain.database.User
import com.briberen.coldchain.model.MCAppConfig
import com.briberen.coldchain.model.ResponseBodyModel
import com.briberen.coldchain.model.UserModel
import com.briberen.coldchain.utils.JsonUtil
import com.briberen.coldchain.utils.MCUtils
import com.briberen.coldchain.utils.PageUtil
import com.velviria.mcblelibrary.MCManager
import com.xuexiang.xpage.base.XPageFragment
import com.xuexiang.xpage.enums.CoreAnim
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.ColdChainServer
import java.time.Duration

/** Runs the app (MCApplication from the manifest) against the in-process stand-in server. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        lateinit var server: ColdChainServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ColdChainServer().start()
            System.setProperty("coldchain.baseUrl", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    /** Clicks are debounced on a clock that starts again with each test. */
    @Before
    fun acceptClicks() = MCUtils::class.java.getDeclaredField("lastClickTime").run { isAccessible = true; setLong(null, -1000) }

    /** Each test gets a new application, so the singletons that hold its database and user start again. */
    @After
    fun resetSingletons() {
        MCDatabase.getDatabase().close()
        listOf(DBUtil::class.java, MCDatabase::class.java).forEach {
            it.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        MCAppConfig.clear()
        // The BLE manager outlives the application too: no scan or link may carry over.
        MCManager.stopScan()
        MCManager.disAllConnect()
        MCManager.enableBluetooth()
    }

    /** Logs the seeded user in at the server and stores it as the app does after a login. */
    fun login(username: String = "demo", password: String = "demo123"): User {
        // MCApplication loads the stored user when it starts; let that finish first so it can't replace this one.
        val startup = MCApplication::class.java.getDeclaredField("scope").apply { isAccessible = true }
            .get(RuntimeEnvironment.getApplication()) as CoroutineScope
        waitFor { startup.coroutineContext[Job]!!.children.none() }
        val body = """{"username":"$username","password":"$password"}""".toRequestBody("application/json".toMediaType())
        val response = OkHttpClient().newCall(Request.Builder().url(server.baseUrl + "account/login/").post(body).build()).execute()
        val data = JsonUtil.json.decodeFromString<ResponseBodyModel<UserModel>>(response.body!!.string()).data!!
        val user = User(data, password, response.headers["Set-Cookie"].toString(), System.currentTimeMillis() / 1000)
        runBlocking { DBUtil.getInstance().insertUser(user) }
        MCAppConfig.init(user)
        return user
    }

    /** Opens a page in MainActivity the way the app's pages open each other. */
    fun <T : XPageFragment> open(page: Class<T>): T {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        PageUtil.open(activity, page, anim = CoreAnim.none, addToBackStack = true)
        idle()
        return activity.supportFragmentManager.fragments.filterIsInstance(page).last()
    }

    /** The page on top of an activity. */
    fun top(activity: Activity): XPageFragment =
        (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<XPageFragment>().last { !it.isHidden }

    /** Starts the app's activity that [activity] asks for, as the system would (other intents, e.g. permission requests, pass). */
    fun next(activity: Activity): Activity {
        var intent: Intent? = null
        waitFor { intent = shadowOf(activity).nextStartedActivity?.takeIf { it.component != null } ?: intent; intent != null }
        return Robolectric.buildActivity(Class.forName(intent!!.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
    }

    /** Taps the view showing [text] under [root], a button before any other view. */
    fun tap(root: View, text: String) {
        fun find(view: View, type: Class<out TextView>): View? = when (view) {
            is TextView -> view.takeIf { type.isInstance(it) && it.text.toString() == text }
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
            else -> null
        }
        (find(root, Button::class.java) ?: find(root, TextView::class.java))!!.performClick()
        idle()
    }

    /** Taps the button with [text] on the dialog shown last. */
    fun tapDialogButton(text: String) = tap(ShadowDialog.getLatestDialog().window!!.decorView, text)

    /** Calls the stand-in server with the logged-in user's cookie: a POST of [json], or a GET without it. */
    fun api(path: String, json: String? = null): JsonObject {
        val request = Request.Builder().url(server.baseUrl + path).header("cookie", MCAppConfig.user?.token ?: "")
            .apply { if (json != null) post(json.toRequestBody("application/json".toMediaType())) }.build()
        return Json.parseToJsonElement(OkHttpClient().newCall(request).execute().body!!.string()).jsonObject
    }

    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Idles the main looper while background work (network, database) finishes, until [done] holds. */
    fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < end) {
            idle(20)
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }
}
