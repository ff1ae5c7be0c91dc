// Stands in for fastble's BleScanCallback (the library is not served); written from the BLE library's calls.
package com.velviria.fastble.callback;

import com.velviria.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {
    public abstract void onScanStarted(boolean success);

    public void onLeScan(BleDevice bleDevice) {
    }

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
