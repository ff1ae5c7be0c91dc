// Stands in for fastble's BleGattCallback (the library is not served); written from the BLE library's calls.
package com.velviria.fastble.callback;

import android.bluetooth.BluetoothGatt;

import com.velviria.fastble.data.BleDevice;
import com.velviria.fastble.exception.BleException;

public abstract class BleGattCallback {
    public abstract void onStartConnect();

    public abstract void onConnectFail(BleDevice bleDevice, BleException exception);

    public abstract void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status);

    public abstract void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status);
}
