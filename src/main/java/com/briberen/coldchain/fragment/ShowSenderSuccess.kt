/*
 * Shows the sender-success toast, then passes the registration response on to goSenderResult.
 */
package com.briberen.coldchain.fragment

import com.briberen.coldchain.R
import com.briberen.coldchain.model.OrderRegisterResponse
import com.xuexiang.xui.utils.XToastUtils

fun SenderFragment.showSenderSuccess(response: OrderRegisterResponse) {
    XToastUtils.toast(R.string.sender_success)
    goSenderResult(response)
}
