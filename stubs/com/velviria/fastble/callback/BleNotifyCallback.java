// Stands in for fastble's BleNotifyCallback (the library is not served); written from the BLE library's calls.
package com.velviria.fastble.callback;

import com.velviria.fastble.exception.BleException;

public abstract class BleNotifyCallback {
    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
