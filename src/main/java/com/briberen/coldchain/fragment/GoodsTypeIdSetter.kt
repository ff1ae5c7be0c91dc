/*
 * Request block that gives each request the fixed id GOODS_TYPE.
 */
package com.briberen.coldchain.fragment

import com.drake.net.request.UrlRequest

internal object GoodsTypeIdSetter : (UrlRequest) -> Unit {
    override fun invoke(request: UrlRequest) {
        request.setId("GOODS_TYPE")
    }
}
