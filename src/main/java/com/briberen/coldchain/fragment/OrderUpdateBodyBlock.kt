/*
 * Sets up a body request by giving it a fixed request id and serializing the whole order update
 * model to JSON with the shared serializer.
 */
package com.briberen.coldchain.fragment

import com.drake.net.request.BodyRequest
import com.briberen.coldchain.model.OrderUpdateModel
import com.briberen.coldchain.utils.JsonUtil
import kotlinx.serialization.encodeToString

/**
 * Sets the request id and the order update JSON body.
 */
internal class OrderUpdateBodyBlock(
    private val updateModel: OrderUpdateModel,
) : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        request.id = "ORDER_RECEIVE"
        request.json(JsonUtil.json.encodeToString(updateModel))
    }
}
