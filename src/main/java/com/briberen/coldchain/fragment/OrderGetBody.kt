/*
 * Builds a request block that tags a body request ORDER_GET and sends the gateway's mac with
 * status 1 as JSON.
 */
package com.briberen.coldchain.fragment

import com.drake.net.request.BodyRequest
import com.briberen.coldchain.model.GatewayItemModel

fun orderGetBody(mac: GatewayItemModel): BodyRequest.() -> Unit {
    return {
        this.setId("ORDER_GET")
        this.json(
            Pair("mac", mac.mac),
            Pair("status", 1)
        )
    }
}
