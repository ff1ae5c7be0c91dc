/*
 * Scan listener: it gets the start result, each broadcast model as it arrives, then the whole
 * collected list.
 */
package com.velviria.mcblelibrary.callback

import com.velviria.mcblelibrary.data.MCBroadcastModel

interface MCScanCallback {
    fun onScanStarted(success: Boolean)
    fun onLeScanning(mmcBroadcast: MCBroadcastModel)
    fun onLeScanFinished(mmcBroadcastList: MutableList<MCBroadcastModel>)
}
