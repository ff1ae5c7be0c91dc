/*
 * Builds a new GatewayItemModel from a server TempItem, copying the MAC and tray number, using the
 * fixed stage ID 9999 and the current time in epoch seconds.
 */
package com.briberen.coldchain.utils

import com.briberen.coldchain.model.GatewayItemModel
import com.briberen.coldchain.model.GatewayTempRangeResponse

class GatewayUtil {
    companion object{
        fun createNewMmc(item: GatewayTempRangeResponse.TempItem): GatewayItemModel{
            val ipAddress = item.mac
            val stageNum = item.trayNum
            val stageId = 9999
            val crtTime = System.currentTimeMillis()/1000
            // A temperature string that does not parse as a number, such as "abc", becomes 0.0
            // rather than failing.
            val maxTemp =  item.maxTemp.toDoubleOrNull() ?: 0.0
            val minTemp = item.minTemp.toDoubleOrNull() ?: 0.0
            return GatewayItemModel(ipAddress,stageId,time = crtTime,tray = stageNum,maxTemp = maxTemp,minTemp = minTemp)
        }
    }

}
