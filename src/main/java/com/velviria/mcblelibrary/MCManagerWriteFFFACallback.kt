/*
 * Handles the result of the FFFA write, logged as step 2 of a temperature-history read, which
 * comes before the MTU request. On success it calls setMTU with the requested mtu and passes the
 * startTime and endTime range through unchanged. On failure it reports a write-MTU error to the
 * shared read callback, and the chain stops there.
 */
package com.velviria.mcblelibrary

import com.velviria.fastble.callback.BleWriteCallback
import com.velviria.fastble.data.BleDevice
import com.velviria.fastble.exception.BleException
import com.velviria.mcblelibrary.data.MCBleException
import com.velviria.mcblelibrary.data.MCBroadcastModel
import com.velviria.mcblelibrary.utils.MCLog
import com.velviria.mcblelibrary.utils.MCTextUtil

internal class MCManagerWriteFFFACallback(
    private val wantMtu: ByteArray, private val model: MCBroadcastModel,
    private val device: BleDevice, private val mtu: Int, private val startTime: Long, private val endTime: Long
) : BleWriteCallback() {
    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
        // step2 写入 FFFA 成功 准备设置 mtu
        MCLog.d("MCManager", "onMtuChanged: (2.秒测工具类回调) STEP 2: PRO 写入FFFA成功, 当前FFFA ${MCTextUtil.toHex(wantMtu)}")
        MCManager.setMTU(model, device, mtu, startTime, endTime)
    }

    override fun onWriteFailure(exception: BleException?) {
        //写入失败，回调读取失败
        MCLog.e("MCManager", "onWriteFailure: (2.秒测工具类回调) STEP 2: PRO 写入MTU 失败 $exception")
        // There is no retry here. The model's MAC identifies which read failed.
        MCManager.readTemperatureListCallBack.onReadFail(
            model.mac,
            MCBleException(MCBleException.BLE_ERROR_CODE_WRITE_MTU, "设置MTU失败")
        )
    }
}
