/*
 * Serializable order registration reply: JSON "result" maps to code, and an absent issueOrderList
 * decodes as an empty list.
 */
package com.briberen.coldchain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OrderRegisterResponse(
    @SerialName("result") val code: Int,
    val message: String,
    var issueOrderList: List<OrderIssueModel> = listOf()
)
