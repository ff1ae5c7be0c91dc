/*
 * Singleton holding session state: init records the user and sets isLogin, other fields cache the
 * device config, type lists and current selections, and clear resets every field to null or false.
 */
package com.briberen.coldchain.model

import com.briberen.coldchain.database.User

object MCAppConfig {
    /**
     * Set only by init and clear, which also update isLogin alongside it.
     */
    var user: User? = null
        private set
    var isLogin: Boolean = false
    var deviceConfig: DeviceConfigModel.Info? = null
    var currentGoodsType: GoodsTypeModel? = null
    var currentProbeGoodsType: ProbeGoodsTypeModel? = null
    var currentHumidityType: HumidityTypeModel? = null
    var goodsList: List<GoodsTypeModel>? = null
    var probeGoodList: List<ProbeGoodsTypeModel>? = null
    var humidityList: List<HumidityTypeModel>? = null

    fun init(user: User) {
        this.user = user
        isLogin = true
    }

    val tempUnit: String
        get() = "℃"

    fun clear() {
        user = null
        isLogin = false
        goodsList = null
        probeGoodList = null
        humidityList = null
        currentGoodsType = null
        currentProbeGoodsType = null
        deviceConfig = null
        currentHumidityType = null
    }
}
