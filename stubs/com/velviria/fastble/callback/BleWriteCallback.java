// Stands in for fastble's BleWriteCallback (the library is not served); written from the BLE library's calls.
package com.velviria.fastble.callback;

import com.velviria.fastble.exception.BleException;

public abstract class BleWriteCallback {
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
