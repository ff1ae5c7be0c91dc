/*
 * Holds a gateway whitelist reply decoded by kotlinx.serialization: a status code, a message and
 * entries pairing a MAC with a tray.
 */
package com.briberen.coldchain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because data defaults to an empty list, a reply without that key still decodes.
 */
@Serializable
data class GatewayWhiteListResponse(
    @SerialName(value = "result") val code: Int,
    val message: String,
    var data: List<Item> = listOf()
) {
    @Serializable
    data class Item(
        val mac: String,
        @SerialName(value = "traynumber") val trayNum: String
    )
}
