/*
 * Turns the BLE library's GATT connection events for one broadcast model into MCConnectCallback
 * events and keeps MCManager's status and current device in step. Failure and disconnect reset the
 * status to NORMAL. Success stores the device and marks the status CONNECT with the model's MAC.
 * After 150 ms it reads the firmware version and passes further handling to
 * MCManagerStartedConnectGattCallbackOnConnectSuccess.
 */
package com.velviria.mcblelibrary

import android.bluetooth.BluetoothGatt
import com.velviria.fastble.callback.BleGattCallback
import com.velviria.fastble.data.BleDevice
import com.velviria.fastble.exception.BleException
import com.velviria.mcblelibrary.callback.MCConnectCallback
import com.velviria.mcblelibrary.data.MCBleException
import com.velviria.mcblelibrary.data.MCBroadcastModel
import com.velviria.mcblelibrary.data.MCEnum
import com.velviria.mcblelibrary.utils.MCLog
import com.velviria.mcblelibrary.utils.MCTextUtil

internal class MCManagerStartedConnectGattCallback constructor(private val callback: MCConnectCallback, private val model: MCBroadcastModel) : BleGattCallback() {

    override fun onStartConnect() {
        MCLog.d("MCManager", "onStartConnect: (1.蓝牙内部类回调) - 开始连接")
        callback.onStartConnect()
    }

    override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
        MCLog.d("MCManager", "onConnectFail: (1.蓝牙内部类回调) - 连接失败")
        MCManager.setBleStatus(MCEnum.MCManagerStatus.NORMAL)
        // A null exception still produces an error, using the GATT error code, so the caller
        // always receives an MCBleException.
        val ble = if (exception != null) MCBleException(exception.code, exception.description)
        else MCBleException(MCBleException.BLE_ERROR_CODE_GATT, "建立连接失败")
        // The current device is cleared before the caller is notified, so the caller sees no
        // current device during onConnectFail.
        MCManager.currentBleDevice = null
        callback.onConnectFail(model.mac, ble)
    }

    override fun onConnectSuccess(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) {
        MCLog.d("MCManager", "onConnectSuccess: (1.蓝牙内部类回调) - 连接成功 ${bleDevice?.name} ")
        MCManager.currentBleDevice = bleDevice
        MCManager.setBleStatus(MCEnum.MCManagerStatus.CONNECT, model.mac)

        //延迟150毫秒再读取固件版本。
        if (bleDevice != null && gatt != null) {
            // callback.onConnectSuccess is not called directly here. The firmware-read handler
            // receives the callback, model, device, gatt and status to carry the flow on.
            MCManager.delayTimeRun(150) {
                MCManager.readFirmwareVer(MCManagerStartedConnectGattCallbackOnConnectSuccess(callback, model, bleDevice, gatt, status))
            }
        } else {
            // Reached when the library reports success but the device or gatt is null. It is
            // reported as a connect error tagged with the model's MAC.
            callback.onConnectFail(model.mac, MCBleException(MCBleException.BLE_ERROR_CODE_CONNECT, "${model.mac} 连接失败"))
        }
    }

    override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?, gatt: BluetoothGatt?, status: Int) {
        MCManager.setBleStatus(MCEnum.MCManagerStatus.NORMAL)
        when (isActiveDisConnected) {
            false -> MCLog.e("MCManager", "onDisConnected: (1.蓝牙内部类回调) - 标签连接被动断开")
            true -> MCLog.d("MCManager", "onDisConnected: (1.蓝牙内部类回调) - 连接主动断开")
        }
        // The caller receives an ID derived from the device MAC by mcMacToId, not the raw MAC. A
        // null device falls back to an empty string.
        callback.onDisConnect(MCTextUtil.mcMacToId(device?.mac ?: ""), isActiveDisConnected)
    }
}
