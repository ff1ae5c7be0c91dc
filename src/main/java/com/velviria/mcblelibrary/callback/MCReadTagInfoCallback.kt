/*
 * Listener for reading a tag's details: a start call, then success with broadcast, info, limit,
 * control and firmware data, or failure with an MCBleException, plus a separate disconnect hook.
 */
package com.velviria.mcblelibrary.callback

import com.velviria.mcblelibrary.data.MCBleException
import com.velviria.mcblelibrary.data.MCBroadcastModel
import com.velviria.mcblelibrary.data.MCControlModel
import com.velviria.mcblelibrary.data.MCTagInfoModel
import com.velviria.mcblelibrary.data.MCTemperatureLimitModel

interface MCReadTagInfoCallback {
    fun onReadStart(start: Boolean)
    fun onReadSuccess(
        mcModel: MCBroadcastModel,
        infoModel: MCTagInfoModel,
        limitModel: MCTemperatureLimitModel?,
        controlModel: MCControlModel,
        firmware: String,
    )

    fun onReadFail(mcId: String,exception: MCBleException)
    fun onDisConnect(mcId: String, isActiveDisConnected: Boolean)
}
