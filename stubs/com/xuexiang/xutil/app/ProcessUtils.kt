// Stands in for XUtil's ProcessUtils: a small replacement written from the app's calls.
package com.xuexiang.xutil.app

import android.app.ActivityManager
import android.content.Context
import com.dylanc.longan.application

object ProcessUtils {
    fun killBackgroundProcesses(packageName: String) =
        (application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).killBackgroundProcesses(packageName)
}
