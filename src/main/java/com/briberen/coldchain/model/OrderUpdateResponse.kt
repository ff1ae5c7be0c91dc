/*
 * Serializable order update reply: JSON "result" maps to code, and absent data decodes as an empty
 * list.
 */
package com.briberen.coldchain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OrderUpdateResponse(
    @SerialName("result") val code: Int,
    val message: String,
    var data: List<Int> = listOf()
)
