/*
 * Runs when FFF3 notifications stop. It delivers the temperature list gathered in MCManager for
 * this model to the shared read callback, then writes the FF01 restart to the device.
 */
package com.velviria.mcblelibrary

import com.velviria.fastble.data.BleDevice
import com.velviria.mcblelibrary.data.MCBroadcastModel

internal class MCManagerStopFFF3NotifyAction(private val model: MCBroadcastModel, private val device: BleDevice) : () -> Unit {
    override fun invoke() {
        MCManager.readTemperatureListCallBack.onReadSuccess(model, MCManager.temperatureModelList)
        MCManager.writeFF01Rest(device)
    }
}
