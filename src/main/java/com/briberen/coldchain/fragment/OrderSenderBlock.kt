/*
 * Configures a body request with the ORDER_SENDER id and the stored JSON string as its body.
 */
package com.briberen.coldchain.fragment

import com.drake.net.request.BodyRequest

class OrderSenderBlock(private val json: String) : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        request.id = "ORDER_SENDER"
        request.json(this.json)
    }
}
