// Stands in for XPage's PageOption: a small replacement written from the app's calls.
package com.xuexiang.xpage.core

import android.content.Intent
import android.os.Bundle
import com.xuexiang.xpage.PageConfig
import com.xuexiang.xpage.base.XPageActivity
import com.xuexiang.xpage.base.XPageFragment
import com.xuexiang.xpage.enums.CoreAnim

class PageOption private constructor(private val clazz: Class<out XPageFragment>) {
    private var anim: IntArray? = null
    private var requestCode = -1
    private var addToBackStack = true
    private var newActivity = false
    private val bundle = Bundle()

    fun setAnim(anim: IntArray) = apply { this.anim = anim }
    fun setAnim(anim: CoreAnim) = apply { this.anim = anim.res }
    fun setRequestCode(code: Int) = apply { requestCode = code }
    fun setAddToBackStack(add: Boolean) = apply { addToBackStack = add }
    fun setNewActivity(newActivity: Boolean) = apply { this.newActivity = newActivity }
    fun setBundle(bundle: Bundle?) = apply { this.bundle.clear(); bundle?.let(this.bundle::putAll) }
    fun putAll(bundle: Bundle) = apply { this.bundle.putAll(bundle) }

    fun open(from: XPageActivity) {
        val container = PageConfig.getInstance().container ?: from.javaClass
        if (!newActivity && container == from.javaClass) {
            from.showPage(clazz, Bundle(bundle), requestCode, addToBackStack, anim)
            return
        }
        from.startActivity(Intent(from, container).putExtra(XPageActivity.EXTRA_PAGE, clazz.name).putExtra(XPageActivity.EXTRA_BUNDLE, bundle))
        anim?.let { from.overridePendingTransition(it[0], it[1]) }
    }

    fun open(from: XPageFragment) = open(from.requireActivity() as XPageActivity)

    companion object {
        @JvmStatic
        fun to(clazz: Class<out XPageFragment>) = PageOption(clazz)
    }
}
