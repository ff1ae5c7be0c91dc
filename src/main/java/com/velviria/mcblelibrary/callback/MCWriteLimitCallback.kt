/*
 * Listener for a limit write to one tag: start, success or failure keyed by id, and disconnect.
 */
package com.velviria.mcblelibrary.callback

import com.velviria.mcblelibrary.data.MCBleException

interface MCWriteLimitCallback {
    fun onWriteStart()
    fun onWriteSuccess(mcId: String)
    fun onWriteFail(mcId: String,exception: MCBleException)
    fun onDisConnect(mcId: String, isActiveDisConnected: Boolean)
}
