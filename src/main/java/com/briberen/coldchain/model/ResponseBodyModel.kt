/*
 * Serializable response wrapper that reads JSON "result" into code, with a message and nullable
 * generic data.
 */
package com.briberen.coldchain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseBodyModel<T>(
    @SerialName("result")
    val code: Int,
    val message: String,
    var data: T? = null
)
