/*
 * Thin layer over DBActionDao. Each suspend method passes its arguments unchanged to the matching
 * DAO call, so callers use this class rather than the DAO.
 */
package com.briberen.coldchain.database

/** Description:数据，把行为日志部分的数据库独立出来 */
internal class DBActionRepository(private val dao: DBActionDao) {
  suspend fun insertLog(action: DBActionLog) =
      dao.insertLog(action)

  suspend fun insertLogs(actions: List<DBActionLog>) =
      dao.insertLogs(actions)

  suspend fun getAllLog(): List<DBActionLog> =
      dao.getAllLog()

  suspend fun deleteAllLog() =
      dao.deleteAllLog()

  /**
   * Uses the DAO's window, which includes startTime, excludes endTime and is ordered by time.
   */
  suspend fun getByTime(startTime: Long, endTime: Long):List<DBActionLog> =
      dao.getLogByTime(startTime, endTime)

  /**
   * Removes rows whose time is below the argument.
   */
  suspend fun deleteBefore(time: Long) =
      dao.deleteLogBeforeTime(time)
}
