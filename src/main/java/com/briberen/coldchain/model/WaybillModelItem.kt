/*
 * Holds one record as a kotlinx.serialization data class whose JSON form uses the snake_case keys
 * named in each SerialName, so Kotlin property names can differ from the wire keys. The class
 * works alone, with no behaviour beyond what the data class and the generated serializer provide.
 */
package com.briberen.coldchain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so the generated serializer treats each key as optional. For
 * example, JSON lacking lowest_temp decodes with lowestTemp = 0.0, and an empty object gives all
 * zeros and empty strings. The properties are var, so a decoded instance can be changed in place.
 */
@Serializable
data class WaybillModelItem(
    @SerialName("high_temp") var highTemp: Double = 0.0,
    @SerialName("number") var number: String = "",
    @SerialName("lowest_temp") var lowestTemp: Double = 0.0,
    @SerialName("highest_temp") var highestTemp: Double = 0.0,
    @SerialName("send_user") var sendUser: String = "",
    @SerialName("contact_number") var contactNumber: String = "",
    @SerialName("model_num") var modelNum: String = "",
    @SerialName("software_rev") var softwareRev: String = "",
    @SerialName("content") var content: String = "",
    @SerialName("reset_start_times") var resetStartTimes: Int = 0,
    @SerialName("version") var version: Int = 0,
    @SerialName("status") var status: Int = 0,
    @SerialName("battery_level") var batteryLevel: String = "",
    @SerialName("low_temp") var lowTemp: Double = 0.0,
    @SerialName("order_id") var orderId: Int = 0,
    @SerialName("start_time") var startTime: String = "",
    @SerialName("delayed") var delayed: Int = 0,
    @SerialName("alert") var alert: Int = 0,
    @SerialName("mac") var mac: String = "",
    @SerialName("secondnumber") var secondnumber: String = "",
    @SerialName("client_id") var clientId: String = "",
    @SerialName("goodtype") var goodtype: String = "",
    @SerialName("send_coordinate") var sendCoordinate: String = "",
    @SerialName("receive_user") var receiveUser: String = "",
    @SerialName("record_interval") var recordInterval: Double = 0.0,
    @SerialName("traynumber") var traynumber: String = "",
    @SerialName("company_address") var companyAddress: String = ""
)
