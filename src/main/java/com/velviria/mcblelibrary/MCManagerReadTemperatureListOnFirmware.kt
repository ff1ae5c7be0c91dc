/*
 * Continues a temperature-history read once the tag's firmware string arrives. The string is first
 * stored in MCManager.cacheFirmware, where the multi-tag summary later picks it up. After 150 ms,
 * the next step starts with an MTU value of 247 and the requested start and end times.
 */
package com.velviria.mcblelibrary

import com.velviria.fastble.data.BleDevice
import com.velviria.mcblelibrary.data.MCBroadcastModel
import com.velviria.mcblelibrary.data.MCEnum
import com.velviria.mcblelibrary.utils.MCLog

internal class MCManagerReadTemperatureListOnFirmware(private val mcModel: MCBroadcastModel, private val bleDevice: BleDevice, private val startTime: Long, private val endTime: Long) : (String) -> Unit {
    override fun invoke(firmware: String) {
        MCManager.cacheFirmware = firmware
        MCManager.delayTimeRun(150) {
            MCLog.d("MCManager", "onConnectSuccess: (2.秒测工具类回调) STEP 1: .读取温度历史 - 连接成功")
            // PRO, BIG_CMS and SMALL_CMS go straight to writeFFFA with 247 passed along. Every
            // other version goes through setMTU first.
            if (mcModel.version == MCEnum.TagVersion.PRO
                || mcModel.version == MCEnum.TagVersion.BIG_CMS
                || mcModel.version == MCEnum.TagVersion.SMALL_CMS
            ) {
                MCManager.writeFFFA(mcModel, bleDevice, 247, startTime, endTime)
            } else {
                // 修改最大mtu 为247
                MCManager.setMTU(mcModel, bleDevice, 247, startTime, endTime)
            }
        }
    }
}
