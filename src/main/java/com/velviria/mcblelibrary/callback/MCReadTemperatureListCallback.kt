/*
 * Listener for reading one tag's temperature log: a start call, then repeated progress calls with
 * current and total counts and a temperature list, then success or failure, with disconnects
 * reported separately.
 */
package com.velviria.mcblelibrary.callback

import com.velviria.mcblelibrary.data.MCBleException
import com.velviria.mcblelibrary.data.MCBroadcastModel
import com.velviria.mcblelibrary.data.MCTemperatureModel
import java.util.ArrayList

interface MCReadTemperatureListCallback {
    fun onReadStart(start: Boolean)
    //读取中
    fun onReading(current: Int, total: Int,temperatureList: ArrayList<MCTemperatureModel>)
    fun onReadSuccess(
        mcModel: MCBroadcastModel,
        temperatureList: ArrayList<MCTemperatureModel>
    )
    fun onDisConnect(mcId: String, isActiveDisConnected: Boolean)
    fun onReadFail(mcId: String,exception: MCBleException)
}
