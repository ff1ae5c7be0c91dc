/*
 * Listener for a temperature read over several tags. It has hooks for each tag's start and
 * progress, disconnects and failures, and a final call that splits results into succeeded models
 * and failed ids.
 */
package com.velviria.mcblelibrary.callback

import com.velviria.mcblelibrary.data.MCBleException
import com.velviria.mcblelibrary.data.MCMultipleTagsTemperaturesModel

interface MCReadMultipleTemperatureListCallback {
    fun onReadStart(mcId: String,tagIndex: Int, tagCount: Int)

    fun onReading(mcId: String,current: Int, total: Int)

    fun onDisConnect(mcId: String, isActiveDisConnected: Boolean)
    fun onReadFinish(successList: MutableList<MCMultipleTagsTemperaturesModel>,failedList:MutableList<String>)
    fun onReadFail(mcId: String,exception: MCBleException)

}
