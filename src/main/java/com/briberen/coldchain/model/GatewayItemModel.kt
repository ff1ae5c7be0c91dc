/*
 * Holds one gateway sensor reading with its tray and temperature limits, and flags readings
 * outside those limits.
 */
package com.briberen.coldchain.model

data class GatewayItemModel(
    var mac: String,
    var rssi: Int = 0,
    var temperature: Double = 0.0,     // 温度
    var time: Long = 0,
    var tray: String = "",   // 架号
    var battery: Int = 0,
    var maxTemp: Double = 0.0,
    var minTemp: Double = 0.0
) {

    /**
     * Bounds are inclusive: with minTemp 2.0 and maxTemp 8.0, a reading of 8.0 is no alarm, but
     * 8.1 is.
     */
    val isAlarm: Boolean get() {
        return temperature > maxTemp || temperature < minTemp
    }
}
