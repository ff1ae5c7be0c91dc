/*
 * Forwards each level-named call unchanged to android.util.Log with the same tag and message.
 */
package com.velviria.mcblelibrary.utils

import android.util.Log

object MCLog {
    fun e(tag: String, msg: String) { Log.e(tag, msg) }
    fun d(tag: String, msg: String) { Log.d(tag, msg) }
    fun w(tag: String, msg: String) { Log.w(tag, msg) }
    fun i(tag: String, msg: String) { Log.i(tag, msg) }
}
