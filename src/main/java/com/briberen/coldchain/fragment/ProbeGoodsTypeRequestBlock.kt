/*
 * Request setup block that sets the request id to GOODS_TYPE.
 */
package com.briberen.coldchain.fragment

import com.drake.net.request.UrlRequest

internal val probeGoodsTypeRequestBlock: (UrlRequest.() -> Unit) = {
    setId("GOODS_TYPE")
}
