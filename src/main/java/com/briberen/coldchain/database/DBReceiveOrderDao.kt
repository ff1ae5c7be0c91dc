package com.briberen.coldchain.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

/** Description:回执订单和温度 */
@Dao
internal interface DBReceiveOrderDao {
  @Transaction
  @Query("select * from orders")
  suspend fun getOrderWithTemperature(tempsId: String): List<DBOrderWithTemperature>

  @Transaction
  @Query("select * from orders where id = :orderId")
  suspend fun getOrderById(orderId: Long): DBReceiveOrder

  /**
   * With the default conflict strategy, a duplicate id aborts the insert with a constraint error.
   */
  @Insert
  suspend fun insertOrder(orderList: List<DBReceiveOrder>)

  @Query("update orders set isUpload = :isUpload where id = :orderId")
  suspend fun updateIsUpload(orderId: Long, isUpload: Int)

  /**
   * Sets the flag on every listed order in one statement; ids with no row are simply not matched.
   */
  @Query("update orders set isUpload = :isUpload where id in (:orderIds)")
  suspend fun updateIsUpload(orderIds: List<Long>, isUpload: Int)

  @Query("select * from temperatures where id = :tempsId")
  suspend fun getTemperature(tempsId: String): DBTemperature

  /**
   * REPLACE means a temperature whose id is already stored overwrites that row instead of failing
   * the insert.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insertTemperature(temperatureList: List<DBTemperature>)

  @Query("select * from orders")
  suspend fun getAllOrder(): List<DBReceiveOrder>

  @Query("delete from orders where id = :orderId")
  suspend fun deleteOrderById(orderId: Long)

  /**
   * Temperatures are cleared by the separate deleteAllTemperature call.
   */
  @Query("delete from orders")
  suspend fun deleteAllOrder()

  @Query("delete from temperatures")
  suspend fun deleteAllTemperature()
}
