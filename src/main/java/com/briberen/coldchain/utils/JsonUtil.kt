package com.briberen.coldchain.utils

import kotlinx.serialization.json.Json

/**
 * Json shared by requests, responses and stored settings: unknown keys are skipped, a null or unknown value for a
 * field with a default takes the default, and defaults are written out.
 */
object JsonUtil {
    val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
        encodeDefaults = true
    }
}
