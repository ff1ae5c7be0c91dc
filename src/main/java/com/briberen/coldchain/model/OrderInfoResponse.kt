/*
 * Decodes an order-list reply, mapping JSON "result" to code and "data" to orders; if count or
 * data is absent, it decodes as zero or an empty list.
 */
package com.briberen.coldchain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OrderInfoResponse(
    @SerialName("result")
    val code: Int,
    var count: Int = 0,
    val message: String,
    @SerialName("data")
    var orders: List<WaybillModelItem> = emptyList()
)
