package com.briberen.coldchain.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface DBSendOrderDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(sendOrder: DBSenderModel)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(sendOrder: List<DBSenderModel>)

    @Query("select * from t_senderOrder order by time desc")
    fun getAllOrderByTime(): List<DBSenderModel>

    /**
     * Both bounds are inclusive and filter on time, so a startTime after endTime returns an
     * empty list.
     */
    @Query("select * from t_senderOrder where time >= :startTime and time <= :endTime order by time desc")
    fun getOrderByTime(startTime: Long, endTime: Long): List<DBSenderModel>

    /**
     * A row is deleted only when both number and mac match.
     */
    @Query("delete from t_senderOrder where number = :number and mac = :mac")
    fun deleteOrder(number: String, mac: String)

    @Query("delete from t_senderOrder")
    fun deleteAll()
}
