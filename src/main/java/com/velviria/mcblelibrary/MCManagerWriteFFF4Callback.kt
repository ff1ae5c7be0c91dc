/*
 * Handles the result of writing to FFF4, logged as step 4 of a temperature-history read. On
 * success it subscribes to FFF3 notifications, passing the same model, device and f4Model along.
 * On failure it ends the read by reporting a write-count error to the shared read callback.
 */
package com.velviria.mcblelibrary

import com.velviria.fastble.callback.BleWriteCallback
import com.velviria.fastble.data.BleDevice
import com.velviria.fastble.exception.BleException
import com.velviria.mcblelibrary.data.MCBleException
import com.velviria.mcblelibrary.data.MCBroadcastModel
import com.velviria.mcblelibrary.utils.MCLog

internal class MCManagerWriteFFF4Callback(
    private val model: MCBroadcastModel,
    private val device: BleDevice,
    private val f4Model: MCFFF4Model
) : BleWriteCallback() {
    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
        MCLog.d("MCManager", "onWriteSuccess: (2.秒测工具类回调) STEP 4: 写入FFF4 成功")
        MCManager.startFFF3Notify(model, device, f4Model) // 订阅 FFF3
    }

    override fun onWriteFailure(exception: BleException?) {
        MCLog.e("MCManager", "onWriteFailure: (2.秒测工具类回调) STEP 4: 写入FFF4 失败 $exception")
        MCManager.readTemperatureListCallBack.onReadFail(
            model.mac,
            MCBleException(MCBleException.BLE_ERROR_CODE_WRITE_COUNT, "写入温度历史count失败")
        )
    }
}
