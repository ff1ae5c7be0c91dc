/*
 * Callback for the MTU request in the history-read sequence. Failure ends the sequence by
 * reporting BLE_ERROR_CODE_WRITE_MTU through MCManager.readTemperatureListCallBack.
 */
package com.velviria.mcblelibrary

import com.velviria.fastble.callback.BleMtuChangedCallback
import com.velviria.fastble.data.BleDevice
import com.velviria.fastble.exception.BleException
import com.velviria.mcblelibrary.MCManager.readFFF1
import com.velviria.mcblelibrary.MCManager.readTemperatureListCallBack
import com.velviria.mcblelibrary.data.MCBleException
import com.velviria.mcblelibrary.data.MCBroadcastModel
import com.velviria.mcblelibrary.utils.MCLog

class MCManagerSetMTUCallback(var mcModel: MCBroadcastModel, var bleDevice: BleDevice, var startTime: Long, var endTime: Long): BleMtuChangedCallback() {

    override fun onSetMTUFailure(exception: BleException?) {
        MCLog.e("MCManager", "onSetMTUFailure: (2.秒测工具类回调) STEP 2: 设置MTU ${exception?.toString() ?: "BleExceptionNULL"}")
        readTemperatureListCallBack.onReadFail(mcModel.mac, MCBleException(MCBleException.BLE_ERROR_CODE_WRITE_MTU, "设置MTU失败"))
    }

    override fun onMtuChanged(mtu: Int) {
        MCLog.d("MCManager","onMtuChanged: (2.秒测工具类回调) STEP 2:设置MTU成功, 当前MTU $mtu")
        // On success the negotiated MTU is logged and the next step, readFFF1, runs with the same
        // model, device and time range.
        readFFF1(mcModel, bleDevice, startTime, endTime)
    }

}
