/*
 * Drives connect-then-write for a record-interval change. Once connected, it writes the delay,
 * interval and optional timestamp through MCManager.writeInterval, and it forwards start and
 * disconnect events to the write callback. Failed connects are retried after one second using this
 * same instance, and the shared reCount decides when to give up.
 */
package com.velviria.mcblelibrary

import android.bluetooth.BluetoothGatt
import com.velviria.fastble.data.BleDevice
import com.velviria.mcblelibrary.callback.MCConnectCallback
import com.velviria.mcblelibrary.callback.MCWriteConfigCallback
import com.velviria.mcblelibrary.data.MCBleException
import com.velviria.mcblelibrary.data.MCBroadcastModel
import com.velviria.mcblelibrary.data.MCEnum
import com.velviria.mcblelibrary.utils.MCLog
import kotlin.jvm.internal.Ref

/**
 * reCount is an IntRef, so its value persists across retries that reuse this object rather than
 * resetting with each attempt.
 */
internal class MCManagerWriteRecordIntervalConnectBlock(
    private val callback: MCWriteConfigCallback, private val mcId: String,
    private val delay: MCEnum.MCRecordDelay, private val interval: MCEnum.MCRecordInterval, private val timestamp: Int?,
    private val reCount: Ref.IntRef, private val model: MCBroadcastModel, private val device: BleDevice
) : MCConnectCallback {
    override fun onStartConnect() {
        MCLog.d("MCManager", "onStartConnect: 写入记录间隔开始连接")
        callback.onWriteStart()
    }

    override fun onConnectSuccess(
        mcModel: MCBroadcastModel,
        bleDevice: BleDevice,
        gatt: BluetoothGatt,
        status: Int
    ) {
        MCLog.d(
            "MCManager",
            "onConnectSuccess: 写入记录间隔,建立连接成功"
        )
        // The temperature reading timer is reset on both connect success and connect failure.
        MCManager.temperatureReadingTimer.reset()
        //写入记录间隔。
        MCManager.writeInterval(mcId, mcModel, bleDevice, delay, interval, timestamp, callback)
    }

    override fun onConnectFail(mcId: String, exception: MCBleException) {
        MCManager.temperatureReadingTimer.reset()
        MCLog.e("MCManager", "onConnectFail: 写入间隔时,建立连接失败")
        //连接失败，重连2次
        if (reCount.element < BLE_RE_CONNECT_COUNT) {
            // With reCount starting at 0, the first two failures each schedule a reconnect 1000 ms
            // later, and the third failure (count 2) reports error 104. The increment below runs
            // at once, before the delayed reconnect fires.
            MCManager.delayTimeRun(1000) {
                // This runs after the increment, so the first retry logs 1.
                MCLog.e(
                    "MCManager",
                    "$mcId 设置延迟第 ${reCount.element} 次重连"
                )
                // Passing this reuses the same callback and shared counter for the retry.
                MCManager.generalConnect(
                    model,
                    device,
                    this
                )
            }
            reCount.element += 1
        } else {
            callback.onWriteFail(
                mcId, MCBleException(
                    104,
                    "写入间隔时,建立连接失败"
                )
            )
        }
    }

    override fun onDisConnect(mcId: String, isActiveDisConnected: Boolean) {
        MCLog.e("MCManager", "onDisConnect: $mcId 写入间隔,连接断开")
        callback.onDisConnect(mcId, isActiveDisConnected)
    }
}
