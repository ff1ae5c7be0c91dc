/*
 * Merges the temperature-range gateways with white-list tray numbers, renders them, pushes their
 * macs to the service's white list and starts scanning when MQTT is ready.
 */
package com.briberen.coldchain.fragment

import android.view.View
import com.briberen.coldchain.R
import com.briberen.coldchain.model.GatewayTempRangeResponse
import com.briberen.coldchain.model.GatewayWhiteListResponse
import com.xuexiang.xui.utils.XToastUtils

/**
 * 组合所有仓库的温度范围和白名单可记录温度的 mac 地址数据.
 */
fun GatewayMainFragment.refreshGatewayList(
    rangeRes: GatewayTempRangeResponse,
    macRes: GatewayWhiteListResponse
) {
    // 只保留 mac 中包含 "FE9" 的设备
    val throughMacList = rangeRes.data.filter { item ->
        item.mac.contains("FE9")
    }
    // Returns early, which leaves the service white list untouched and starts no scan.
    if (throughMacList.isEmpty()) {
        // 显示空页面
        XToastUtils.toast(R.string.gateway_empty_title)
        binding.emptyView.root.visibility = View.VISIBLE
        return
    }
    // 隐藏空页面
    binding.emptyView.root.visibility = View.GONE
    for (tempItem in throughMacList) {
        // Matched by exact mac, so a range mac with no white-list entry gets its trayNum set to an
        // empty string.
        val macItem = macRes.data.find { macItem -> macItem.mac == tempItem.mac }
        tempItem.trayNum = macItem?.trayNum ?: ""
    }
    createItems(throughMacList)
    // 将所有数据的 mac 地址更新到白名单集合中
    this.service?.updateWhiteList(throughMacList.map { it.mac })
    // 只有 MQTT 状态已经准备好了才开始扫描
    if (this.isMqttReady) {
        this.startGatewayServiceScan()
    }
}
