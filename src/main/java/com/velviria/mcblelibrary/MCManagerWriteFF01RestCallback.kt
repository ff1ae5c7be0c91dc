/*
 * Completion handler for the FF01 restart write. Both success and failure end by disconnecting the
 * device, so the connection is released whatever the write outcome. Only the log line differs, and
 * it shows the written bytes as hex on success.
 */
package com.velviria.mcblelibrary

import com.velviria.fastble.callback.BleWriteCallback
import com.velviria.fastble.data.BleDevice
import com.velviria.fastble.exception.BleException
import com.velviria.mcblelibrary.utils.MCLog
import com.velviria.mcblelibrary.utils.MCTextUtil

internal class MCManagerWriteFF01RestCallback(private val wantByte: ByteArray, private val device: BleDevice) : BleWriteCallback() {
    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
        MCLog.d("MCManager", "writeFF01Rest: 重启成功 ${MCTextUtil.toHex(wantByte)}")
        MCManager.disConnect(device)
    }

    override fun onWriteFailure(exception: BleException?) {
        MCLog.e("MCManager", "writeFF01Rest: 重启失败$exception")
        MCManager.disConnect(device)
    }
}
