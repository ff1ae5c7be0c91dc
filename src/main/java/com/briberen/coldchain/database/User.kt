/*
 * Room entity for a logged-in user account: the primary constructor holds the credentials, and the
 * secondary one also fills the profile fields from a UserModel and sets the login time.
 */
package com.briberen.coldchain.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.briberen.coldchain.model.UserModel

/**
 * The unique index covers the username and password pair, so one username may appear with
 * different passwords, while inserting an exact duplicate pair through UserDao.insertUser fails
 * with a constraint error.
 */
@Entity(
    tableName = "user",
    indices = [Index(
        value = ["username", "password"], unique = true
    )]
)
data class User(
    @ColumnInfo(name = "username") var username: String,
    @ColumnInfo(name = "password") var password: String,
    @ColumnInfo(name = "token") var token: String
) {
    /**
     * Left at 0 so Room generates the key on insert; update and delete match rows by this value.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    @ColumnInfo(name = "useMode")
    var useMode: Long? = null

    @ColumnInfo(name = "loginTime")
    var loginTime: Long = 0

    @ColumnInfo(name = "user_id")
    var userId: Long = 0

    @ColumnInfo(name = "company")
    var company: String = ""

    @ColumnInfo(name = "email")
    var email: String = ""

    @ColumnInfo(name = "user_right")
    var userRight: Long = 0

    @ColumnInfo(name = "temperature_unit")
    var temperatureUnit: Long = 0

    constructor(
        userModel: UserModel,
        password: String,
        token: String,
        time: Long
    ) : this(userModel.username, password, token) {
        loginTime = time
        userId = userModel.userId
        company = userModel.company
        email = userModel.email
        userRight = userModel.userRight
        temperatureUnit = userModel.temperatureUnit
    }
}
