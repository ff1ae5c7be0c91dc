/*
 * Holds a receiver reply decoded with kotlinx.serialization, with JSON "result" read into code.
 */
package com.briberen.coldchain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing type or orders decodes as 0 or an empty list, and both are var so they can be
 * reassigned.
 */
@Serializable
data class ReceiverBodyModel(
    @SerialName("result")
    val code: Int,
    var type: Int = 0,
    val message: String,
    var orders: List<ReceiverOrderModel> = emptyList()
)
