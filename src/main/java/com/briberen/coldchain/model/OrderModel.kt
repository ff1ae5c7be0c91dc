package com.briberen.coldchain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An order the sender adds to a package. The contact fields use the keys the server's orders
 * carry (client_id is the company).
 */
@Parcelize
@Serializable
data class OrderModel(
    var number: String,
    @SerialName("client_id") var companyName: String? = null,
    @SerialName("company_address") var address: String? = null,
    @SerialName("contact_id") var contactName: String? = null,
    @SerialName("contact_number") var contactPhone: String? = null,
    var customerList: List<OrderCustomer>? = null,
) : Parcelable
