/*
 * Listener for writing configuration to several tags, with a start call per tag index, per-tag
 * failures, and a final split into succeeded and failed ids.
 */
package com.velviria.mcblelibrary.callback

import com.velviria.mcblelibrary.data.MCBleException

interface MCWriteMultipleTagsConfigCallback {
    fun onWriteStart(mcId: String,tagIndex:Int,tagCount:Int)
    fun onWriteFinish(successList: List<String>,failedList:List<String>)
    fun onWriteFail(mcId: String,exception: MCBleException)
    fun onDisConnect(mcId: String, isActiveDisConnected: Boolean)
}
