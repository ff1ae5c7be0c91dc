/*
 * Reads a firmware version and always answers the callback with a string: the decoded bytes on
 * success, or a fixed fallback otherwise.
 */
package com.velviria.mcblelibrary

import com.velviria.fastble.callback.BleReadCallback
import com.velviria.fastble.exception.BleException
import com.velviria.mcblelibrary.utils.MCLog

class FirmwareVersionCallback(private val callback: ((firmwareVersion: String) -> Unit)) : BleReadCallback() {
    override fun onReadSuccess(data: ByteArray?) {
        if (data == null) {
            MCLog.e("MCManager", "ERROR读取固件版本异常1")
            callback.invoke("1.0.0")
            return
        }
        val firmwareVer = String(data)
        MCLog.d("MCManager", "读取固件版本成功$firmwareVer")
        callback.invoke(firmwareVer)
    }

    override fun onReadFailure(exception: BleException?) {
        // A read failure gives "1.0.1" and null data gives "1.0.0", so callers can tell the two
        // cases apart.
        callback.invoke("1.0.1")
        MCLog.e("MCManager", "ERROR读取固件版本异常2")
    }
}
