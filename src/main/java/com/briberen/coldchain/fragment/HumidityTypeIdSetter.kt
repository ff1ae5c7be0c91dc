/*
 * Request block that assigns the fixed id HUMIDITY_TYPE to each request.
 */
package com.briberen.coldchain.fragment

import com.drake.net.request.UrlRequest

internal object HumidityTypeIdSetter : (UrlRequest) -> Unit {
    override fun invoke(request: UrlRequest) {
        request.setId("HUMIDITY_TYPE")
    }
}
