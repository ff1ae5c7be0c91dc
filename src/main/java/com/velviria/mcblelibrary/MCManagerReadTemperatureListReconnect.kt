/*
 * Scheduled through MCManager.delayTimeRun after a failed connect; when invoked it logs the
 * attempt for mcId and reconnects with the stored model, device and callback.
 */
package com.velviria.mcblelibrary

import com.velviria.fastble.data.BleDevice
import com.velviria.mcblelibrary.callback.MCConnectCallback
import com.velviria.mcblelibrary.data.MCBroadcastModel
import com.velviria.mcblelibrary.utils.MCLog
import kotlin.jvm.internal.Ref

// 重连
internal class MCManagerReadTemperatureListReconnect(private val mcId: String,
                                             private val reCount: Ref.IntRef,
                                             private val mcModel: MCBroadcastModel,
                                             private val bleDevice: BleDevice,
                                             private val connectCallback: MCConnectCallback) : Function0<Unit> {
    /**
     * reCount is read when the reconnect runs, so the log shows the count after the increment.
     */
    override fun invoke() {
        MCLog.e("MCManager", "$mcId 第 ${reCount.element} 次重连")
        // The history-read connect callback passes itself here, so another failure returns to it
        // and the shared reCount decides between retrying and failing.
        MCManager.generalConnect(mcModel, bleDevice, connectCallback)
    }
}
