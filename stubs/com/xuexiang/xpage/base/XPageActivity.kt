// Stands in for XPage's XPageActivity: a small replacement written from the app's calls.
package com.xuexiang.xpage.base

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import com.xuexiang.xpage.PageConfig
import com.xuexiang.xpage.core.PageOption

open class XPageActivity : AppCompatActivity() {
    private val pages = ArrayList<XPageFragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activities += this
        if (savedInstanceState != null) {
            pages += supportFragmentManager.fragments.filterIsInstance<XPageFragment>()
        } else intent.getStringExtra(EXTRA_PAGE)?.let {
            PageOption.to(Class.forName(it).asSubclass(XPageFragment::class.java)).setBundle(intent.getBundleExtra(EXTRA_BUNDLE)).open(this)
        }
    }

    override fun onDestroy() {
        activities -= this
        super.onDestroy()
    }

    fun findPage(name: String) = pages.any { it.pageName == name }

    fun unInit() {
        activities -= this
    }

    internal fun showPage(clazz: Class<out XPageFragment>, args: Bundle, requestCode: Int, addToBackStack: Boolean, anim: IntArray?) {
        val page = clazz.getDeclaredConstructor().newInstance()
        page.arguments = args
        page.requestCode = requestCode
        page.anim = anim
        PageConfig.getInstance().tag?.let { Log.d(it, "open ${clazz.simpleName}") }
        val t = supportFragmentManager.beginTransaction()
        anim?.let { t.setCustomAnimations(it[0], it[1]) }
        // Pages are tracked only in this list, and the transaction never calls addToBackStack, so
        // back navigation comes only through popPage. XPage instead puts pages on the
        // FragmentManager back stack when addToBackStack is set.
        pages.lastOrNull()?.let { if (addToBackStack) t.hide(it) else t.remove(pages.removeAt(pages.size - 1)) }
        pages += page
        t.add(android.R.id.content, page).commitAllowingStateLoss()
    }

    fun popPage(page: XPageFragment) {
        val i = pages.indexOf(page)
        if (i < 0) return
        if (pages.size == 1) return finish()
        pages.removeAt(i)
        val t = supportFragmentManager.beginTransaction()
        page.anim?.let { t.setCustomAnimations(it[2], it[3]) }
        t.remove(page)
        if (i == pages.size) {
            val below = pages.last()
            t.show(below)
            if (page.requestCode != -1) t.runOnCommit { below.onFragmentResult(page.requestCode, page.resultCode, page.resultData) }
        }
        t.commitAllowingStateLoss()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean =
        keyCode != KeyEvent.KEYCODE_BACK && pages.lastOrNull()?.onKeyDown(keyCode, event) == true || super.onKeyDown(keyCode, event)

    override fun onBackPressed() {
        val top = pages.lastOrNull() ?: return super.onBackPressed()
        if (!top.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) popPage(top)
    }

    companion object {
        internal const val EXTRA_PAGE = "xpage_page"
        internal const val EXTRA_BUNDLE = "xpage_bundle"
        private val activities = ArrayList<XPageActivity>()

        @JvmStatic
        fun getTopActivity(): XPageActivity? = activities.lastOrNull()
    }
}
