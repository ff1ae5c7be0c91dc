/*
 * Request setup block that sets the request id to HUMIDITY_TYPE.
 */
package com.briberen.coldchain.fragment

import com.drake.net.request.UrlRequest

internal val humidityTypeRequestBlock: (UrlRequest.() -> Unit) = {
    setId("HUMIDITY_TYPE")
}
