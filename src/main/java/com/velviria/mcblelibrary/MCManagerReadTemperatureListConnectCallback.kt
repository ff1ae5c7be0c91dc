/*
 * Connection callback for the history read. Connecting signals onReadStart. Success stores the
 * device in MCManager.currentBleDevice and moves on to reading the firmware version, carrying the
 * time range forward. Failure retries after a delay until the retry budget is spent. Disconnect
 * clears currentBleDevice before passing the event on.
 */
package com.velviria.mcblelibrary

import android.bluetooth.BluetoothGatt
import com.velviria.fastble.data.BleDevice
import com.velviria.mcblelibrary.MCManager.delayTimeRun
import com.velviria.mcblelibrary.MCManager.readFirmwareVer
import com.velviria.mcblelibrary.callback.MCConnectCallback
import com.velviria.mcblelibrary.callback.MCReadTemperatureListCallback
import com.velviria.mcblelibrary.data.MCBleException
import com.velviria.mcblelibrary.data.MCBroadcastModel
import com.velviria.mcblelibrary.utils.MCLog
import kotlin.jvm.internal.Ref

class MCManagerReadTemperatureListConnectCallback(var callback: MCReadTemperatureListCallback, var startTime: Long, var endTime: Long, var reCount: Ref.IntRef,var mcModel: MCBroadcastModel, var bleDevice: BleDevice): MCConnectCallback {

    override fun onStartConnect() {
        MCLog.d("MCManager","onStartConnect: (2.秒测工具类回调) STEP 0: 读取温度历史 - 开始连接")
        callback.onReadStart(true)
    }

    /**
     * The mcModel and bleDevice used here are the parameters, which shadow the constructor
     * properties of the same names.
     */
    override fun onConnectSuccess(mcModel: MCBroadcastModel, bleDevice: BleDevice, gatt: BluetoothGatt, status: Int) {
        MCManager.currentBleDevice = bleDevice
        readFirmwareVer(MCManagerReadTemperatureListOnFirmware(mcModel, bleDevice, startTime, endTime))
    }

    override fun onConnectFail(mcId: String, exception: MCBleException) {
        // 连接失败后延时重连, 最多重试两次
        if (reCount.element < 2) {
        delayTimeRun(1000, MCManagerReadTemperatureListReconnect(mcId, reCount, mcModel, bleDevice, this))
            reCount.element++
        }
        else {
        callback.onReadFail(mcId, MCBleException(MCBleException.BLE_ERROR_CODE_CONNECT, "读取温度历史列表-建立连接失败"))
        }
    }

    override fun onDisConnect(mcId: String, isActiveDisConnected: Boolean) {
        MCManager.currentBleDevice = null
        callback.onDisConnect(mcId, isActiveDisConnected)
    }

}
