/*
 * Continuation invoked with the firmware string after a connection succeeds. It stores the string
 * in MCManager.cacheFirmware before forwarding success, so the cache is already set when
 * onConnectSuccess runs.
 */
package com.velviria.mcblelibrary

import android.bluetooth.BluetoothGatt
import com.velviria.fastble.data.BleDevice
import com.velviria.mcblelibrary.MCManager.cacheFirmware
import com.velviria.mcblelibrary.callback.MCConnectCallback
import com.velviria.mcblelibrary.data.MCBroadcastModel

class MCManagerStartedConnectGattCallbackOnConnectSuccess(var callback: MCConnectCallback, var mcModel: MCBroadcastModel, var bleDevice: BleDevice, var gatt: BluetoothGatt,
var status: Int): (String) -> Unit {

    override fun invoke(firmware: String) {
        cacheFirmware = firmware
        callback.onConnectSuccess(mcModel, bleDevice, gatt, status)
    }
}
