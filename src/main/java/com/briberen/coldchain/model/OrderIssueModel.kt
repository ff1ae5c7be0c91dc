/*
 * Holds an index, mac and number that can be serialized as JSON and passed between Android
 * components as a Parcelable.
 */
package com.briberen.coldchain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class OrderIssueModel(
    var index: Int = 0,

    var mac: String = "",

    var number: String = ""
) : Parcelable
