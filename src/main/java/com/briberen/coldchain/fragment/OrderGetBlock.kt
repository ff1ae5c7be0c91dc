/*
 * Fills in a BodyRequest for the ORDER_GET request, taking the MAC address from the broadcast
 * model it holds.
 */
package com.briberen.coldchain.fragment

import com.drake.net.request.BodyRequest
import com.velviria.mcblelibrary.data.MCBroadcastModel

class OrderGetBlock(private val mmc: MCBroadcastModel) : (BodyRequest) -> Unit {

    override fun invoke(request: BodyRequest) {

        request.setId("ORDER_GET")

        // The JSON body sends the fixed values status 1 and version 1.
        request.json(
            "mac" to mmc.mac,
            "status" to 1,
            "version" to 1
        )
    }
}
