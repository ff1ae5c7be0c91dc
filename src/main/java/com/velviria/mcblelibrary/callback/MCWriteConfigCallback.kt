/*
 * Listener for writing a configuration to one tag, reporting start, success with the broadcast
 * model, failure with an MCBleException, or disconnect.
 */
package com.velviria.mcblelibrary.callback

import com.velviria.mcblelibrary.data.MCBleException
import com.velviria.mcblelibrary.data.MCBroadcastModel

interface MCWriteConfigCallback {
    fun onWriteStart()
    fun onWriteSuccess(mcModel: MCBroadcastModel)
    fun onWriteFail(mcId: String,exception: MCBleException)
    fun onDisConnect(mcId: String, isActiveDisConnected: Boolean)
}
