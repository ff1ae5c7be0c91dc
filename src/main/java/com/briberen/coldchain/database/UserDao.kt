/*
 * Room DAO for the user table, with suspend insert, update, delete and lookup methods.
 */
package com.briberen.coldchain.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface UserDao {
    @Insert
    suspend fun insertUser(user: User): Long

    /**
     * Matches the row by primary key id, so the User must carry the id read back from the table;
     * if no row matches, nothing changes.
     */
    @Update
    suspend fun updateUser(newUser: User)

    /**
     * Filters on the user_id column, which holds the userId copied from UserModel, not on the
     * generated primary key.
     */
    @Query("UPDATE user SET useMode = :newMode WHERE user_id =:id")
    suspend fun updateModeByUserId(id: Long, newMode: Long)

    @Delete
    suspend fun deleteUser(user: User)

    @Query("DELETE FROM user WHERE username =:name")
    suspend fun deleteUserByUsername(name: String)

    @Query("SELECT * FROM user")
    suspend fun loadAllUsers(): List<User>

    @Query("SELECT * FROM user WHERE username = :name")
    suspend fun findByName(name: String): User

    @Query("SELECT * FROM user WHERE id = :userId ")
    suspend fun findById(userId: Int): User

    @Query("DELETE FROM user")
    suspend fun deleteAllUser()
}
