/*
 * Wraps each sender-order DAO call in withContext(Dispatchers.IO), so callers can suspend from any
 * coroutine, including the main thread, while the database work runs on the IO pool. It holds no
 * state beyond the DAO and needs no particular call order.
 */
package com.briberen.coldchain.database

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DBSendOrderRepository(private val sendDao: DBSendOrderDao) {

    suspend fun insertOrderList(list: List<DBSenderModel>) {
        withContext(Dispatchers.IO) {
            sendDao.insert(list)
        }
    }

    suspend fun insertOrder(order: DBSenderModel) {
        withContext(Dispatchers.IO) {
            sendDao.insert(order)
        }
    }

    suspend fun deleteAll() {
        withContext(Dispatchers.IO) {
            sendDao.deleteAll()
        }
    }

    suspend fun deleteOrder(number: String, mac: String) {
        withContext(Dispatchers.IO) {
            sendDao.deleteOrder(number, mac)
        }
    }

    /**
     * The DAO result is the value of the withContext block, so the caller resumes with that list.
     */
    suspend fun getAllOrder(): List<DBSenderModel> {
        return withContext(Dispatchers.IO) {
            sendDao.getAllOrderByTime()
        }
    }

    suspend fun getOrderByTime(startTime: Long, endTime: Long): List<DBSenderModel> {
        return withContext(Dispatchers.IO) {
            sendDao.getOrderByTime(startTime, endTime)
        }
    }


}
