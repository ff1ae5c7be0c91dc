package com.briberen.coldchain.database

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Description:回执订单和温度数据结构
 */
data class DBOrderWithTemperature(
    @Embedded
    val order: DBReceiveOrder,
    @Relation(parentColumn = "tempsId", entityColumn = "tempsId")
    val temperature: DBTemperature
)
