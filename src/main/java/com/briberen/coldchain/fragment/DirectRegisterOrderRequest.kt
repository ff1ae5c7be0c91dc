/*
 * Acts as a request-builder lambda that labels a body request and fills it with the serialized
 * register model.
 */
package com.briberen.coldchain.fragment

import com.drake.net.request.BodyRequest
import com.briberen.coldchain.model.ReceiveDirectRegisterModel
import com.briberen.coldchain.utils.JsonUtil
import kotlinx.serialization.encodeToString

internal class DirectRegisterOrderRequest(
    private val regModel: ReceiveDirectRegisterModel
) : (BodyRequest) -> Unit {

    override fun invoke(httpRequest: BodyRequest) {
        httpRequest.id = "DIRECT_REGISTER_ORDER"
        // Serializes with the shared JsonUtil configuration.
        httpRequest.json(JsonUtil.json.encodeToString(regModel))
    }
}
