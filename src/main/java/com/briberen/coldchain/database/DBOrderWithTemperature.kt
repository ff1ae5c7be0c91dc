package com.briberen.coldchain.database

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Description:回执订单和温度数据结构
 */
internal data class DBOrderWithTemperature(
    @Embedded
    val order: DBReceiveOrder,
    @Relation(parentColumn = "id", entityColumn = "ordersId")
    val temperature: DBTemperature
)
