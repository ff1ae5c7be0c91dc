/*
 * Builds a serializable upload body from BLE temperature readings: init copies the order id as a
 * string plus the mac and part, then maps each reading to a Temperature entry that repeats the mac
 * and carries a formatted time string.
 */
package com.briberen.coldchain.model

import com.briberen.coldchain.utils.MCDate
import com.velviria.mcblelibrary.data.MCTemperatureModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DirectPostTempModel(
    var mac: String = "",
    var part: Int = 0,
    @SerialName("order_id") var orderId: String = "",
    var temperatures: List<Temperature> = emptyList()
) {
    companion object {
        fun init(orderId: Int, mac: String, part: Int, tempsModel: List<MCTemperatureModel>): DirectPostTempModel {
            val requestModel = DirectPostTempModel(
                orderId = orderId.toString(), mac = mac, part = part
            )

            // Time is widened to Long before the ×1000, so a value like 1700000000 stays exact
            // instead of overflowing Int.
            requestModel.temperatures = tempsModel.map {
                Temperature(
                    mac = mac,
                    seqNo = it.bleIndex,
                    time = MCDate.timeToUtc(it.time.toLong() * 1000, "yyyy-MM-dd HH:mm:ss"),
                    temperature = it.temperature
                )
            }
            return requestModel
        }
    }

    @Serializable
    data class Temperature(
        var mac: String = "",
        @SerialName("seq_no") var seqNo: Int = 0,
        var temperature: Double = 0.0,
        var time: String = "",
    )
}
