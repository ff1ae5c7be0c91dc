/*
 * Function object used as the FFF3 notify timeout; when invoked it logs and reports a read failure
 * with BLE_ERROR_CODE_READ_NOTIFY through MCManager.readTemperatureListCallBack.
 */
package com.velviria.mcblelibrary

import com.velviria.mcblelibrary.MCManager.readTemperatureListCallBack
import com.velviria.mcblelibrary.data.MCBleException
import com.velviria.mcblelibrary.data.MCBroadcastModel
import com.velviria.mcblelibrary.utils.MCLog

class MCManagerFFF3NotifyTimeout(var mcModel: MCBroadcastModel): () -> Unit {

    override fun invoke() {
        MCLog.e("MCManager","onNotifyFailure: (2.秒测工具类回调) STEP 5: 读取Notify 超时")
        readTemperatureListCallBack.onReadFail(mcModel.mac, MCBleException(MCBleException.BLE_ERROR_CODE_READ_NOTIFY, "读取Notify失败超时"))
    }

}
