/*
 * Wraps a list of triggers as data that can be both serialized and parcelled.
 */
package com.briberen.coldchain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ContentModel(
    val triggers: List<Trigger>
) : Parcelable
