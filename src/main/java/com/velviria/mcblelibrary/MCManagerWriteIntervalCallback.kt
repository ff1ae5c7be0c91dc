/*
 * Handles the result of writing a record interval to a connected device for an
 * MCWriteConfigCallback. On success it reports the model to the caller and drops the connection
 * through bleManager only when MCManager's auto-disconnect flag is set. On failure it reports a
 * write-interval error tagged with mcId and leaves the connection open.
 */
package com.velviria.mcblelibrary

import com.velviria.fastble.callback.BleWriteCallback
import com.velviria.fastble.data.BleDevice
import com.velviria.fastble.exception.BleException
import com.velviria.mcblelibrary.callback.MCWriteConfigCallback
import com.velviria.mcblelibrary.data.MCBleException
import com.velviria.mcblelibrary.data.MCBroadcastModel
import com.velviria.mcblelibrary.utils.MCLog
import com.velviria.mcblelibrary.utils.MCTextUtil

internal class MCManagerWriteIntervalCallback(
    private val wantByte: ByteArray, private val callback: MCWriteConfigCallback,
    private val model: MCBroadcastModel, private val device: BleDevice, private val mcId: String
) : BleWriteCallback() {
    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
        MCLog.d(
            "MCManager",
            "onWriteSuccess: (3.秒测工具类回调) 写入记录间隔成功 ${MCTextUtil.toHex(wantByte)}"
        )
        // The caller is notified before any disconnect is requested.
        callback.onWriteSuccess(model)
        if (MCManager.isAutoDisConnect) {
            MCManager.bleManager.disconnect(device)
        }
    }

    override fun onWriteFailure(exception: BleException?) {
        MCLog.e("MCManager", "onWriteFailure: (3.秒测工具类回调) 写入记录间隔失败 $exception")
        callback.onWriteFail(mcId, MCBleException(MCBleException.BLE_ERROR_CODE_WRITE_INTERVAL, "$mcId 写入记录间隔失败"))
    }
}
