/*
 * Exposes the receive-order DAO's order and temperature operations as suspend functions, each
 * wrapped in withContext(Dispatchers.IO) so database work leaves the caller's thread. The
 * repository holds no state beyond the DAO, and results pass straight through from it.
 */
package com.briberen.coldchain.database

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DBReceiveOrderRepository(private val dao: DBReceiveOrderDao) {

    /** 插入订单信息 */
    suspend fun insertOrderList(list: List<DBReceiveOrder>) = withContext(Dispatchers.IO) {
        dao.insertOrder(list)
    }

    /** 插入温度信息 */
    suspend fun insertTempList(list: List<DBTemperature>) = withContext(Dispatchers.IO) {
        dao.insertTemperature(list)
    }

    /** 获取温度信息 */
    suspend fun getTemperature(tempsId: String) = withContext(Dispatchers.IO) { dao.getTemperature(tempsId) }

    /** 获取订单信息 */
    suspend fun getAllOrder() = withContext(Dispatchers.IO) { dao.getAllOrder() }

    /** 获取订单信息 */
    suspend fun getOrderById(orderId: Long) = withContext(Dispatchers.IO) { dao.getOrderById(orderId) }

    /** 删除订单 */
    suspend fun deleteOrderById(orderId: Long) = withContext(Dispatchers.IO) { dao.deleteOrderById(orderId) }

    /** 更新订单上传状态 */
    suspend fun updateIsUpload(orderId: Long, isUpload: Int) = withContext(Dispatchers.IO) {
        dao.updateIsUpload(orderId, isUpload)
    }

    /** 更新订单上传状态 */
    suspend fun updateIsUpload(orderIds: List<Long>, isUpload: Int) = withContext(Dispatchers.IO) {
        // The whole id list and one isUpload value go to the DAO in a single call.
        dao.updateIsUpload(orderIds, isUpload)
    }

    /**
     * Orders and temperatures are cleared by separate methods, so clearing both needs two calls.
     */
    suspend fun deleteAllOrder() = withContext(Dispatchers.IO) { dao.deleteAllOrder() }

    suspend fun deleteAllTemperature() = withContext(Dispatchers.IO) { dao.deleteAllTemperature() }

}
