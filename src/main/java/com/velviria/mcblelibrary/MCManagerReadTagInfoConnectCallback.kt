/*
 * Runs the connect-then-read sequence for one tag's info. If the connection fails, it retries
 * after a second until the shared counter reaches 2. Once connected, it reads characteristic FFFB
 * under service FFF0, parses it into an MCTagInfoModel and passes that to the next MCManager step.
 * PRO_SEA tags go through readTemperatureLimit first, while every other version goes to readFFF2
 * with a null limit. Each failure shown here ends in callback.onReadFail with an MCBleException.
 */
package com.velviria.mcblelibrary

import android.bluetooth.BluetoothGatt
import com.velviria.fastble.callback.BleReadCallback
import com.velviria.fastble.data.BleDevice
import com.velviria.fastble.exception.BleException
import com.velviria.mcblelibrary.callback.MCConnectCallback
import com.velviria.mcblelibrary.callback.MCReadTagInfoCallback
import com.velviria.mcblelibrary.data.MCBleException
import com.velviria.mcblelibrary.data.MCBroadcastModel
import com.velviria.mcblelibrary.data.MCEnum
import com.velviria.mcblelibrary.data.MCTagInfoModel
import com.velviria.mcblelibrary.utils.MCLog
import kotlin.jvm.internal.Ref

internal class MCManagerReadTagInfoConnectCallback(private val callback: MCReadTagInfoCallback, private val reCount: Ref.IntRef, private val mcModel: MCBroadcastModel, private val bleDevice: BleDevice) : MCConnectCallback {

    override fun onStartConnect() {
        callback.onReadStart(true)
    }

    override fun onConnectFail(mcId: String, exception: MCBleException) {
        // reCount is an IntRef because each retry reconnects with this same object. If it starts
        // at 0, the values 0 and 1 trigger a retry, so there are at most two retries before the
        // connect error is reported.
        if (reCount.element < 2) {
            MCManager.delayTimeRun(1000) {
                MCManager.generalConnect(mcModel, bleDevice, this)
            }
            // The count is incremented right after scheduling, long before the 1000 ms retry runs,
            // so a retry that also fails sees the updated count.
            reCount.element++
        } else {
            callback.onReadFail(mcId, MCBleException(MCBleException.BLE_ERROR_CODE_CONNECT, "读取标签信息-建立连接失败"))
        }
    }

    override fun onConnectSuccess(mcModel: MCBroadcastModel, bleDevice: BleDevice, gatt: BluetoothGatt, status: Int) {
        MCManager.temperatureReadingTimer.reset()
        MCManager.bleManager.read(
            bleDevice,
            MCConst.BLE_SEV_UUID_FFF0,
            MCConst.BLE_CHA_UUID_FFFB,
            object : BleReadCallback() {
                override fun onReadSuccess(data: ByteArray?) {
                    if (data == null) {
                        // 设备无返回值 直接返回错误
                        MCLog.e("MCManager", "onReadSuccess: (2.秒测工具类回调 读取实时温度数据空异常")
                        callback.onReadFail(mcModel.mac, MCBleException(MCBleException.BLE_ERROR_CODE_READ_INFO, "读取标签信息异常空"))
                        return
                    }

                    val info = MCTagInfoModel(MCDataParsing.parsingFFFB(data))
                    var version = mcModel.version
                    // When the broadcast model carries no version, it is derived from the
                    // advertised device name. The result only selects the next step and is not
                    // written back to mcModel.
                    if (version == MCEnum.TagVersion.NULL) {
                        version = MCDataParsing.getVersion(bleDevice.name)
                    }
                    MCLog.d("MCManager", "onReadSuccess: 读取info成功,准备读取limit")
                    // Only PRO_SEA reads the temperature limit here. Every other version passes
                    // null as the limit to readFFF2.
                    if (version == MCEnum.TagVersion.PRO_SEA) {
                        MCManager.readTemperatureLimit(mcModel, bleDevice, info, callback)
                    } else {
                        MCManager.readFFF2(mcModel, bleDevice, info, null, callback)
                    }
                }

                override fun onReadFailure(exception: BleException?) {
                    callback.onReadFail(mcModel.mac, MCBleException(MCBleException.BLE_ERROR_CODE_READ_INFO, "读取标签信息异常"))
                }
            }
        )
    }

    override fun onDisConnect(mcId: String, isActiveDisConnected: Boolean) {
        callback.onDisConnect(mcId, isActiveDisConnected)
    }
}
