/*
 * Decodes a receiver reply: JSON "result" becomes code, and a missing orders field becomes an
 * empty list.
 */
package com.briberen.coldchain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BlueWhaleReceiverBodyModel(
    @SerialName("result") val code: Int,
    val message: String,
    var orders: List<BlueWhaleReceiverOrderModel> = emptyList()
)
