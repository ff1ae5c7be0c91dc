/*
 * Exposes user storage as suspend functions: each switches to Dispatchers.IO and passes its
 * arguments straight to a UserDao call, so calling coroutines suspend rather than block during
 * database work. The repository keeps no state beyond the DAO.
 */
package com.briberen.coldchain.database

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserRepository(private val userDao: UserDao) {

    // 增加用户
    suspend fun insertUser(user: User) {
        withContext(Dispatchers.IO) {
            userDao.insertUser(user)
        }
    }

    suspend fun updateUser(user: User) {
        withContext(Dispatchers.IO) {
            userDao.updateUser(user)
        }
    }

    // 获取所有用户
    suspend fun getAllUser(): List<User> = withContext(Dispatchers.IO) {
        // The DAO's list becomes the value of withContext, and so the function's result.
        return@withContext userDao.loadAllUsers()
    }

    // 根据用户删除
    suspend fun deleteUser(user: User): Unit = withContext(Dispatchers.IO) {
        return@withContext userDao.deleteUser(user)
    }

    // 删除所有用户
    suspend fun deleteAllUser() {
        return withContext(Dispatchers.IO) {
            userDao.deleteAllUser()
        }
    }

    // 根据用户名删除
    suspend fun deleteUserByName(name: String) {
        return withContext(Dispatchers.IO) {
            userDao.deleteUserByUsername(name)
        }
    }


    suspend fun updateUseModeById(id: Long, mode: Long) {
        return withContext(Dispatchers.IO){
            // The id and new mode reach the DAO unchanged.
            userDao.updateModeByUserId(id, mode)
        }
    }

}
