/*
 * Holds a receive-order registration reply decoded with kotlinx.serialization; JSON "result" fills
 * code.
 */
package com.briberen.coldchain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing "order_id" or "data" decodes as 0 or an empty map, while code and message must be
 * present.
 */
@Serializable
data class ReceiveOrderRegisterResponse(
    @SerialName("result")
    val code: Int,
    @SerialName("order_id")
    val orderId: Int = 0,
    val message: String,
    val data: Map<String, String> = emptyMap()
)
