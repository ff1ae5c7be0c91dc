/*
 * Models a gateway's published JSON message with kotlinx.serialization, mapping short keys to
 * readable properties and holding one TagItem per tag reading in the list under key "d".
 */
package com.briberen.coldchain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts input that omits any key.
 */
@Serializable
data class GatewayPublishModel(

    @SerialName("gw")
    var deviceName: String = "",

    @SerialName("b")
    var battery: Int = 0,

    @SerialName("mode")
    var mode: String = "",

    @SerialName("r")
    var signal: Int = 0,

    @SerialName("g")
    var location: String = "",

    @SerialName("map")
    var map: Int = 0,

    @SerialName("n")
    var name: String = "",

    @SerialName("d")
    var tagItem: List<TagItem> = emptyList()
) {
    /**
     * Key "d" here holds the tag's mac, apart from the outer "d" list; an absent "tb" leaves
     * battery at -91.
     */
    @Serializable
    data class TagItem(
        @SerialName("d")
        var mac: String = "",

        @SerialName("t")
        var temperature: Double = 0.0,

        @SerialName("ti")
        var time: Long = 0,

        @SerialName("r")
        var rssi: Int = 0,

        @SerialName("tb")
        var battery: Int = -91,

        @SerialName("mti")
        var tagTime: Int = 0
    )
}
