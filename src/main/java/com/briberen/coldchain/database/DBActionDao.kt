/*
 * Room queries for the actionLog table. Rows can be inserted one at a time or in bulk, read or
 * wiped all at once, or read and purged by their time column.
 */
package com.briberen.coldchain.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface DBActionDao {
  @Insert
  suspend fun insertLog(log: DBActionLog)

  @Insert
  suspend fun insertLogs(logs: List<DBActionLog>)

  @Query("select * from actionLog")
  suspend fun getAllLog(): List<DBActionLog>

  @Query("delete from actionLog")
  suspend fun deleteAllLog()

  /**
   * The window includes startTime and excludes endTime, so windows such as [0,100) and [100,200)
   * never return the same row.
   */
  @Query("select * from actionLog where time >= :startTime and time < :endTime order by time")
  suspend fun getLogByTime(startTime: Long, endTime: Long): List<DBActionLog>

  /**
   * Only rows strictly older than time are removed.
   */
  @Query("delete from actionLog where time < :time")
  suspend fun deleteLogBeforeTime(time: Long)
}
