// Stands in for fastble's BleScanState (the library is not served); written from the BLE library's calls.
package com.velviria.fastble.data;

public enum BleScanState {
    STATE_IDLE, STATE_SCANNING
}
