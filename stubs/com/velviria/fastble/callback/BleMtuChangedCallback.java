// Stands in for fastble's BleMtuChangedCallback (the library is not served); written from the BLE library's calls.
package com.velviria.fastble.callback;

import com.velviria.fastble.exception.BleException;

public abstract class BleMtuChangedCallback {
    public abstract void onSetMTUFailure(BleException exception);

    public abstract void onMtuChanged(int mtu);
}
