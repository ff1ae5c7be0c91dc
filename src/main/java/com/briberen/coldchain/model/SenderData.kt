/*
 * Serializable payload of a goods type, an optional humidity type and packages; the init factory
 * changes its inputs in place, numbering packages by list order and stamping the start time, and
 * sets the goods type's high and low from its expected limits.
 */
package com.briberen.coldchain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SenderData(
    val goodsType: GoodsTypeModel,
    @SerialName("goodsTypeHum")
    val humidityType: HumidityTypeModel?,
    val list: List<PackageModel>
){
    companion object{
        fun init(
            goodsType: GoodsTypeModel,
            humidityType: HumidityTypeModel?,
            list: List<PackageModel>,
            startTime: String,
        ):SenderData{
            list.forEachIndexed { index, packageModel ->
                packageModel.index = index
                packageModel.startTime = startTime
            }
            goodsType.high = goodsType.expMaxTemp()
            goodsType.low = goodsType.expMinTemp()
            return SenderData(
                goodsType = goodsType,
                humidityType = humidityType,
                list = list
            )
        }

    }
}
