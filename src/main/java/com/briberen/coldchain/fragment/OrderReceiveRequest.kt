/*
 * Acts as a request-builder lambda that labels a body request for order receipt and sends the
 * update model as its JSON body.
 */
package com.briberen.coldchain.fragment

import com.drake.net.request.BodyRequest
import com.briberen.coldchain.model.OrderUpdateModel
import com.briberen.coldchain.utils.JsonUtil
import kotlinx.serialization.encodeToString

internal class OrderReceiveRequest(
    private val updateModel: OrderUpdateModel
) : (BodyRequest) -> Unit {

    override fun invoke(httpRequest: BodyRequest) {
        httpRequest.id = "ORDER_RECEIVE"
        httpRequest.json(JsonUtil.json.encodeToString(updateModel))
    }
}
