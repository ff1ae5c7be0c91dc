/*
 * Request configuration block that tags a URL request with the GATEWAY_WHITE_LIST id.
 */
package com.briberen.coldchain.fragment

import com.drake.net.request.UrlRequest

val gatewayWhiteListBlock: UrlRequest.() -> Unit = {
    this.setId("GATEWAY_WHITE_LIST")
}
