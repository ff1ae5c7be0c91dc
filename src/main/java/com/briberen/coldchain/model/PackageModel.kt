package com.briberen.coldchain.model

import android.os.Parcelable
import com.velviria.mcblelibrary.data.MCBroadcastModel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 *package类，序列化、反序列化
 */
@Parcelize
@Serializable
data class PackageModel(
    @Transient var goodsType: GoodsTypeModel? = null,
    @Transient var probeGoodsType: ProbeGoodsTypeModel? = null,
    @Transient var humidityType: HumidityTypeModel? = null,
    var index: Int = 0,
    var trayNumber: String = "",
    var startTime: String = "",
    var orderList: ArrayList<OrderModel> = arrayListOf(),
    var tagList: ArrayList<MCBroadcastModel> = arrayListOf(),
) : Parcelable
