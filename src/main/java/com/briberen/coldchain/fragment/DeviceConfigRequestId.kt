/*
 * Request block that gives a URL request the ID_DEVICE_CONFIG id.
 */
package com.briberen.coldchain.fragment

import com.drake.net.request.UrlRequest

object DeviceConfigRequestId : (UrlRequest) -> Unit {
    override fun invoke(request: UrlRequest) {
        request.id = "ID_DEVICE_CONFIG"
    }
}
