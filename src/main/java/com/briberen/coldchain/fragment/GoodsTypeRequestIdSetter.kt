/*
 * Request configuration block that stamps each UrlRequest with the fixed id GOODS_TYPE.
 */
package com.briberen.coldchain.fragment

import com.drake.net.request.UrlRequest

internal object GoodsTypeRequestIdSetter : (UrlRequest) -> Unit {
    override fun invoke(param: UrlRequest) {
        param.setId("GOODS_TYPE")
    }
}
