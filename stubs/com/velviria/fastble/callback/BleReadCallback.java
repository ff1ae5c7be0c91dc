// Stands in for fastble's BleReadCallback (the library is not served); written from the BLE library's calls.
package com.velviria.fastble.callback;

import com.velviria.fastble.exception.BleException;

public abstract class BleReadCallback {
    public abstract void onReadSuccess(byte[] data);

    public abstract void onReadFailure(BleException exception);
}
