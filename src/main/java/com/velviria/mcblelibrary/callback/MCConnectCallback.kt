/*
 * Listener interface for one connection attempt: it reports the start, a failure with an
 * MCBleException, success with the GATT handle and status, and disconnection.
 */
package com.velviria.mcblelibrary.callback

import android.bluetooth.BluetoothGatt
import com.velviria.fastble.data.BleDevice
import com.velviria.mcblelibrary.data.MCBleException
import com.velviria.mcblelibrary.data.MCBroadcastModel

interface MCConnectCallback {

    fun onStartConnect()

    fun onConnectFail(mcId: String, exception: MCBleException)

    fun onConnectSuccess(
        mcModel: MCBroadcastModel, bleDevice: BleDevice,
        gatt: BluetoothGatt, status: Int
    )

    fun onDisConnect(mcId: String, isActiveDisConnected: Boolean)
}
