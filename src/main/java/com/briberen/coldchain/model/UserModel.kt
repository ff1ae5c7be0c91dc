/*
 * Holds one user's data decoded with kotlinx.serialization, mapping the snake_case keys
 * temperature_unit, user_right and user_id onto camelCase properties.
 */
package com.briberen.coldchain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserModel(
    var username: String,
    val company: String,
    @SerialName("temperature_unit")
    val temperatureUnit: Long,
    @SerialName("user_right")
    val userRight: Long,
    @SerialName("user_id")
    val userId: Long,
    val email: String
)
