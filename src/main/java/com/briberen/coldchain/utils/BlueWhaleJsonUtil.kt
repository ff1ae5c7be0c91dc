package com.briberen.coldchain.utils

import kotlinx.serialization.json.Json

/**
 * Json for the blue-whale request bodies: every key is written, defaults and nulls included.
 */
object BlueWhaleJsonUtil {
    val json = Json {
        encodeDefaults = true
    }
}
