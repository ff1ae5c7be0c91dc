/*
 * Request configuration block that stamps each UrlRequest with the fixed id HUMIDITY_TYPE.
 */
package com.briberen.coldchain.fragment

import com.drake.net.request.UrlRequest

internal object HumidityRangeRequestIdSetter : (UrlRequest) -> Unit {
    override fun invoke(param: UrlRequest) {
        param.setId("HUMIDITY_TYPE")
    }
}
