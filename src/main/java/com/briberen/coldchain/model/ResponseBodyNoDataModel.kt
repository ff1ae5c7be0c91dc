/*
 * Serializable response without data: JSON "result" maps to code, alongside a message.
 */
package com.briberen.coldchain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseBodyNoDataModel(
    @SerialName("result")
    val code: Int,
    val message: String
)
