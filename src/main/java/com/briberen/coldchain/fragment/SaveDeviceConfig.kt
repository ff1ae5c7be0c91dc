/*
 * Makes a fetched device configuration the app-wide config, stamps it with the current time, and
 * saves it as JSON under DEVICE_CONFIG in the fragment's preferences.
 */
package com.briberen.coldchain.fragment

import com.briberen.coldchain.model.DeviceConfigModel
import com.briberen.coldchain.model.MCAppConfig
import com.briberen.coldchain.utils.JsonUtil
import com.briberen.coldchain.utils.MCLog

import kotlinx.serialization.builtins.nullable

fun SenderFragment.saveDeviceConfig(response: DeviceConfigModel) {
    // 创建本地的 DeviceConfig 模型
    MCAppConfig.deviceConfig = response.data
    // Seconds, not milliseconds: 5123 ms becomes 5. The ?. skips this when data was null, and the
    // nullable serializer then encodes null.
    MCAppConfig.deviceConfig?.time = System.currentTimeMillis() / 1000

    // 将 DeviceConfig 转成 String
    val deviceConfigStr = JsonUtil.json.encodeToString(
        DeviceConfigModel.Info.serializer().nullable,
        MCAppConfig.deviceConfig
    )
    // DeviceConfig 存入本地
    sp.putString("DEVICE_CONFIG", deviceConfigStr)
    MCLog.e(aTAG, "更新网络Config: $deviceConfigStr")
}
