/*
 * Bridges scan events into the library's scan callback. Scan start sets the manager status to SCAN
 * on success and NORMAL again when the scan finishes. Each named advertisement is parsed into a
 * broadcast model. The model is added to MCManager.mcBroadcastList along with the device in
 * bleDeviceList, and then forwarded. The final report uses the accumulated mcBroadcastList rather
 * than the list passed by the scanner.
 */
package com.velviria.mcblelibrary

import com.velviria.fastble.callback.BleScanCallback
import com.velviria.fastble.data.BleDevice
import com.velviria.mcblelibrary.MCManager.mcBroadcastList
import com.velviria.mcblelibrary.MCManager.setBleStatus
import com.velviria.mcblelibrary.callback.MCScanCallback
import com.velviria.mcblelibrary.data.MCEnum
import com.velviria.mcblelibrary.utils.MCLog

class MCManagerScanCallback(var callback: MCScanCallback) : BleScanCallback() {

    override fun onScanStarted(success: Boolean) {
        // 打印提示扫描动作开始
        if (!success) {
            MCLog.e("MCManager", "onScanStarted: 蓝牙扫描启动失败")
        }
        else {
            MCLog.d("MCManager", "onScanStarted: 蓝牙扫描已准备开始")
            // Status changes only when the scan actually started, but the caller is told the
            // result either way.
            setBleStatus(MCEnum.MCManagerStatus.SCAN)
        }
        callback.onScanStarted(success)
    }

    // 单个返回的蓝牙数据
    override fun onLeScan(bleDevice: BleDevice) {
        super.onLeScan(bleDevice)
    }

    // 收到的蓝牙广播数据
    override fun onScanning(bleDevice: BleDevice) {
        bleDevice.let {
            // 解析广播数据
            val mac = it.device
            val record = it.scanRecord
            val rssi = it.rssi
            val name = it.name
            // Advertisements without a device name are dropped before any parsing or list update.
            if (name != null) { } else {
                return
            }
            // Names containing "U606" use blueWhaleParsing and return early, so they are not
            // parsed a second time by broadcastParsing.
            if (name.contains("U606")) {
                val model = MCDataParsing.blueWhaleParsing(record!!, rssi, name)
                MCManager.mcBroadcastList.add(model)
                MCManager.bleDeviceList.add(it)
                callback.onLeScanning(model)
                return
            }

            val list = MCDataParsing.broadcastParsing(record!!, rssi, name)
            MCManager.mcBroadcastList.add(list)
            MCManager.bleDeviceList.add(it)
            callback.onLeScanning(list)

        }

    }

    // 蓝牙扫描完毕，返回完整数据列表
    override fun onScanFinished(scanResultList: List<BleDevice>) {
        MCLog.d("MCManager", "onScanFinished: 扫描结束 共扫描到 ${mcBroadcastList.size} 个温度标签")
        setBleStatus(MCEnum.MCManagerStatus.NORMAL)
        callback.onLeScanFinished(mcBroadcastList)
    }
}
