/*
 * Holds a customer's proof number and client name, decoded from the proofid and client_name JSON
 * keys and Parcelable.
 */
package com.briberen.coldchain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class OrderCustomer(
        @SerialName("proofid")
        val number: String,
        @SerialName("client_name")
        val name: String
) : Parcelable
