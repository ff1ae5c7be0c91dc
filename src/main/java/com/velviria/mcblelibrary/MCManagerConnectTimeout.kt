/*
 * Function object that, when invoked, logs a connection timeout and reports a connect failure for
 * the tag's mac with BLE_ERROR_CODE_CONNECT to the stored MCConnectCallback.
 */
package com.velviria.mcblelibrary

import com.velviria.mcblelibrary.callback.MCConnectCallback
import com.velviria.mcblelibrary.data.MCBleException
import com.velviria.mcblelibrary.data.MCBroadcastModel
import com.velviria.mcblelibrary.utils.MCLog

class MCManagerConnectTimeout(var callback: MCConnectCallback, var mcModel: MCBroadcastModel): () -> Unit {

    override fun invoke() {
        MCLog.e("MCManager","startedConnect: 建立连接超时")
        callback.onConnectFail(mcModel.mac, MCBleException(MCBleException.BLE_ERROR_CODE_CONNECT, "建立连接超时"))
    }
}
