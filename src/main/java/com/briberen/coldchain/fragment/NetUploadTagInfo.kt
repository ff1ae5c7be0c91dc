/*
 * Uploads a JSON string to the abnormal-device-log endpoint on the IO dispatcher, then toasts the
 * server message when the response code is anything other than 200.
 */
package com.briberen.coldchain.fragment

import com.briberen.coldchain.model.ResponseBodyNoDataModel
import com.xuexiang.xui.utils.XToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

private suspend fun CoroutineScope.netUploadTagInfo(json: String) {

    // The call runs on Dispatchers.IO because postResponseBodyNoData blocks its thread while the
    // request executes.
    val model: ResponseBodyNoDataModel = async(Dispatchers.IO + SupervisorJob()) {
        postResponseBodyNoData("device/log/abnormal/", null) {
            setId("DEVICE_INFO_LOG")
            json(json)
        }
    }.await()

    if (model.code != 200) {
        XToastUtils.toast(model.message)
    }
}
