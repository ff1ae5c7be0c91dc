/*
 * Room access for receive orders and their temperature records, which are linked by a shared
 * tempsId. Orders are inserted with REPLACE and temperatures with IGNORE, so an order with an
 * existing id is overwritten, while an existing temperature keeps its row. Callers can read single
 * rows, joined order-and-temperature results or all orders, and can set the isUpload flag.
 */
package com.briberen.coldchain.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

/** Description:回执订单和温度 */
@Dao
interface DBReceiveOrderDao {
  @Transaction
  @Query("""
        SELECT * FROM receiveOrderTable
        INNER JOIN temperaturesTable ON receiveOrderTable.tempsId = temperaturesTable.tempsId
        WHERE receiveOrderTable.tempsId = :tempsId
    """)
  suspend fun getOrderWithTemperature(tempsId: String): List<DBOrderWithTemperature>

  @Query("SELECT * FROM receiveOrderTable WHERE orderId = :orderId")
  suspend fun getOrderById(orderId: Long): DBReceiveOrder

  /**
   * REPLACE means an order whose id is already stored overwrites that row.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insertOrder(orderList: List<DBReceiveOrder>)

  @Query("UPDATE receiveOrderTable SET isUpload = :isUpload WHERE orderId = :orderId")
  suspend fun updateIsUpload(orderId: Long, isUpload: Int)

  /**
   * Sets the same flag value on every listed order in one statement.
   */
  @Query("UPDATE receiveOrderTable SET isUpload = :isUpload WHERE orderId IN (:orderIds)")
  suspend fun updateIsUpload(orderIds: List<Long>, isUpload: Int)

  @Query("SELECT * FROM temperaturesTable WHERE tempsId = :tempsId")
  suspend fun getTemperature(tempsId: String): DBTemperature

  /**
   * IGNORE means a temperature whose id is already stored keeps that row and the new one is
   * skipped.
   */
  @Insert(onConflict = OnConflictStrategy.IGNORE)
  suspend fun insertTemperature(temperatureList: List<DBTemperature>)

  /**
   * Leaves out orders whose orderNum matches the LIKE pattern, where _ stands for any single
   * character. The highest id comes first.
   */
  @Query("SELECT * FROM receiveOrderTable WHERE orderNum NOT LIKE '%_mmcTry996%' ORDER BY id DESC")
  suspend fun getAllOrder(): List<DBReceiveOrder>

  @Query("DELETE FROM receiveOrderTable WHERE orderId = :orderId")
  suspend fun deleteOrderById(orderId: Long)

  @Query("DELETE FROM receiveOrderTable")
  suspend fun deleteAllOrder()

  @Query("DELETE FROM temperaturesTable")
  suspend fun deleteAllTemperature()
}
