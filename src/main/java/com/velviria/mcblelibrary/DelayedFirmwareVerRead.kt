/*
 * Wraps a firmware-version read as a no-argument task, so FFF2ReadCallback can hand it to
 * delayTimeRun with a 150 ms delay. All values read so far are captured in its fields.
 */
package com.velviria.mcblelibrary

import com.velviria.fastble.data.BleDevice
import com.velviria.mcblelibrary.MCManager.readFirmwareVer
import com.velviria.mcblelibrary.callback.MCReadTagInfoCallback
import com.velviria.mcblelibrary.data.MCBroadcastModel
import com.velviria.mcblelibrary.data.MCControlModel
import com.velviria.mcblelibrary.data.MCTagInfoModel
import com.velviria.mcblelibrary.data.MCTemperatureLimitModel

/**
 * 读取 FFF2 成功后延迟 150ms 读取固件版本。
 */
internal class DelayedFirmwareVerRead(
    private val mcModel: MCBroadcastModel,
    private val bleDevice: BleDevice,
    private val tagInfo: MCTagInfoModel,
    private val limit: MCTemperatureLimitModel?,
    private val control: MCControlModel,
    private val callback: MCReadTagInfoCallback
) : () -> Unit {
    override fun invoke() {
        // Passes every field on unchanged, including the caller's callback and a possibly null
        // limit.
        readFirmwareVer(mcModel, bleDevice, tagInfo, limit, control, callback)
    }
}
