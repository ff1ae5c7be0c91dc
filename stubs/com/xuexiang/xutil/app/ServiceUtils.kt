// Stands in for XUtil's ServiceUtils: a small replacement written from the app's calls.
package com.xuexiang.xutil.app

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import com.dylanc.longan.application

object ServiceUtils {
    @Suppress("DEPRECATION")
    fun stopAllRunningService(context: Context?) {
        val c = context ?: application
        (c.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getRunningServices(Int.MAX_VALUE)
            .filter { it.service.packageName == c.packageName }
            .forEach { c.stopService(Intent().setComponent(it.service)) }
    }
}
