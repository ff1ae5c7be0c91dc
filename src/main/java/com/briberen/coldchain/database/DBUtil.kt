/*
 * Gives the rest of the app one shared entry point to the local Room database, grouped into users,
 * received orders and temperatures, send orders, and action logs. One DBUtil is created on the
 * first getInstance call. Each repository is built lazily on first use from a DAO of the database
 * that MCDatabase.getDatabase returns, so the database opens only when a method first needs it.
 * Every public method is a suspend call that forwards to one repository method and returns its
 * result unchanged.
 */
package com.briberen.coldchain.database

class DBUtil private constructor() {
    companion object {
        @Volatile
        private var instance: DBUtil? = null

        fun getInstance(): DBUtil {
            // Double-checked locking: the unlocked read handles the common case, and the second
            // check inside the lock stops two threads that both saw null from building two
            // instances; @Volatile makes the new instance visible to other threads.
            return instance ?: synchronized(this) { instance ?: DBUtil().also { instance = it } }
        }
    }

    /**
     * Deferred until first access, so creating DBUtil does not open the database; MCDatabase
     * caches its own instance, so this is the same object other callers get.
     */
    private val database by lazy { MCDatabase.getDatabase() }
    private val userRepository by lazy { UserRepository(database.userDao()) }
    private val receiveOrderRepository by lazy { DBReceiveOrderRepository(database.receiveOrderDao()) }
    private val actionRepository by lazy { DBActionRepository(database.actionLogDao()) }

    //方法：用户数据库
    suspend fun insertUser(user: User) {
        userRepository.insertUser(user)
    }

    suspend fun updateUser(user: User) {
        userRepository.updateUser(user)
    }

    suspend fun deleteUser(user: User) {
        userRepository.deleteUser(user)
    }

    suspend fun getAllUser(): List<User> {
        return userRepository.getAllUser()
    }

    suspend fun deleteAllUser() {
        userRepository.deleteAllUser()
    }

    suspend fun updateModeById(id: Long, mode: Long) {
        userRepository.updateUseModeById(id, mode)
    }

    //方法：接收数据
    suspend fun insertReceiveOrder(list: List<DBReceiveOrder>) {
        receiveOrderRepository.insertOrderList(list)
    }

    suspend fun insertTemperatureList(list: List<DBTemperature>) {
        receiveOrderRepository.insertTempList(list)
    }

    suspend fun getTemperature(tempsId: String): DBTemperature {
        return receiveOrderRepository.getTemperature(tempsId)
    }

    suspend fun getAllReceiveOrder(): List<DBReceiveOrder> {
        return receiveOrderRepository.getAllOrder()
    }

    suspend fun getOrderById(orderId: Long): DBReceiveOrder {
        return receiveOrderRepository.getOrderById(orderId)
    }

    suspend fun deleteReceiveOrder(orderId: Long) {
        receiveOrderRepository.deleteOrderById(orderId)
    }

    suspend fun updateIsUpload(orderId: Long, isUpLoad: Int) {
        receiveOrderRepository.updateIsUpload(orderId, isUpLoad)
    }

    /**
     * Batch overload that sets the same upload flag on every order id in the list.
     */
    suspend fun updateIsUpload(orderIds: List<Long>, isUpLoad: Int) {
        receiveOrderRepository.updateIsUpload(orderIds, isUpLoad)
    }

    suspend fun deleteAllOrder() {
        receiveOrderRepository.deleteAllOrder()
    }

    suspend fun deleteAllTemperature() {
        receiveOrderRepository.deleteAllTemperature()
    }

    //方法：发送数据
    private val senderRepository by lazy { DBSendOrderRepository(database.senderDao()) }

    suspend fun insertSendOrder(list: List<DBSenderModel>) {
        senderRepository.insertOrderList(list)
    }

    suspend fun insertSendOrder(order: DBSenderModel) {
        senderRepository.insertOrder(order)
    }

    suspend fun deleteAllSendOrder() {
        senderRepository.deleteAll()
    }

    suspend fun deleteSenderOrder(number: String, mac: String) {
        senderRepository.deleteOrder(number, mac)
    }

    suspend fun getAllSendOrder(): List<DBSenderModel> {
        return senderRepository.getAllOrder()
    }

    suspend fun getSendOrderByTime(startTime: Long, endTime: Long): List<DBSenderModel> {
        return senderRepository.getOrderByTime(startTime, endTime)
    }

    //方法：其他记录Log
    suspend fun insertLog(log: DBActionLog) {
        actionRepository.insertLog(log)
    }

    suspend fun insertLogs(logs: List<DBActionLog>) {
        actionRepository.insertLogs(logs)
    }

    suspend fun getAllLog(): List<DBActionLog> {
        return actionRepository.getAllLog()
    }

    suspend fun getLogByTime(startTime: Long, endTime: Long): List<DBActionLog> {
        return actionRepository.getByTime(startTime, endTime)
    }

    suspend fun deleteLogBeforeTime(time: Long) {
        actionRepository.deleteBefore(time)
    }

    suspend fun deleteAllLog() {
        actionRepository.deleteAllLog()
    }
}
