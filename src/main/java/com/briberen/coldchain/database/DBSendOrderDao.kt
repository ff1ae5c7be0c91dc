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

    @Query("select * from DbSenderModel order by startTime desc")
    fun getAllOrderByTime(): List<DBSenderModel>

    /**
     * Both bounds are inclusive and filter on createTime, so a startTime after endTime returns an
     * empty list.
     */
    @Query("select * from DbSenderModel where createTime >= :startTime and createTime <= :endTime order by createTime desc")
    fun getOrderByTime(startTime: Long, endTime: Long): List<DBSenderModel>

    /**
     * A row is deleted only when both number and senderMac match.
     */
    @Query("delete from DbSenderModel where number = :number and senderMac = :mac")
    fun deleteOrder(number: String, mac: String)

    @Query("delete from DbSenderModel")
    fun deleteAll()
}
