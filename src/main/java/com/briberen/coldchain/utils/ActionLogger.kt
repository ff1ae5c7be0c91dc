/*
 * Batches action logs in memory and writes them to the database ten at a time on an IO coroutine.
 * init must run before the tenth save, or reading the uninitialized DAO throws; fewer than ten
 * pending logs stay only in memory.
 */
package com.briberen.coldchain.utils

import com.briberen.coldchain.database.DBActionDao
import com.briberen.coldchain.database.DBActionLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ActionLogger {
    private lateinit var actionDao: DBActionDao
    private const val TAG = "ActionLogUtil"
    private val logBuffer = mutableListOf<DBActionLog>()
    private const val bufferSize = 10

    fun init(dao: DBActionDao) {
        actionDao = dao
    }

    fun save(log:DBActionLog){
        synchronized(logBuffer){
            logBuffer.add(log)
            if(logBuffer.size>= bufferSize){
                flushLogs()
            }
        }
    }

    // Called while holding the logBuffer lock
    private fun flushLogs(){
        // The batch is copied before clearing so the coroutine writes a fixed snapshot while new
        // saves fill the emptied buffer.
        val logsToInsert = logBuffer.toList()
        logBuffer.clear()
        CoroutineScope(Dispatchers.IO).launch {
            actionDao.insertLogs(logsToInsert)
        }
    }

}
