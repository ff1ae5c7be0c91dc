// Stands in for XPage's PageConfig: a small replacement written from the app's calls; init also starts Longan's activity tracking.
package com.xuexiang.xpage

import android.app.Activity
import android.app.Application
import com.dylanc.longan.trackActivities

class PageConfig private constructor() {
    internal var container: Class<out Activity>? = null
    internal var tag: String? = null

    fun debug(tag: String) = apply { this.tag = tag }

    fun setContainActivityClazz(clazz: Class<out Activity>) = apply { container = clazz }

    fun init(application: Application) = trackActivities(application)

    companion object {
        private val instance = PageConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
