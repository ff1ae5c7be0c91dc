// Stands in for XUtil's ClickUtils: a small replacement written from the app's calls.
package com.xuexiang.xutil.common

import android.os.SystemClock

object ClickUtils {
    interface OnClick2ExitListener {
        fun onRetry()
        fun onExit()
    }

    private var firstClick: Long? = null

    fun exitBy2Click(intervalMs: Long, listener: OnClick2ExitListener) {
        val now = SystemClock.uptimeMillis()
        if (firstClick?.let { now - it < intervalMs } == true) {
            firstClick = null
            listener.onExit()
        } else {
            firstClick = now
            listener.onRetry()
        }
    }
}
