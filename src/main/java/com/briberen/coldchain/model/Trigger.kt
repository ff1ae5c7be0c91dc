/*
 * Holds a mutable record of nine zero-defaulted numbers, which can be passed through Android
 * parcels and encoded with kotlinx serialization.
 */
package com.briberen.coldchain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every property defaults to zero, so decoding input that omits a field yields zero for it.
 */
@Parcelize
@Serializable
data class Trigger(var symbol2: Int = 0,
                   var symbol1: Int = 0,
                   var type: Int = 0,
                   var temp1: Double = 0.0,
                   var temp2: Double = 0.0,
                   var duration: Int = 0,
                   var symbol: Int = 0,
                   var temp: Double = 0.0,
                   var level: Int = 0) : Parcelable
