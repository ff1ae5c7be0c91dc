package com.briberen.coldchain.net

import com.briberen.coldchain.utils.JsonUtil
import com.drake.net.convert.NetConverter
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ServerResponseException
import com.drake.net.request.kType
import java.lang.reflect.Type
import kotlinx.serialization.SerializationException
import kotlinx.serialization.serializer
import okhttp3.Response

/**
 * Decodes the body into the type the request asked for. The result code in the envelope is left to the pages,
 * which branch on it themselves. okhttp3.Response is handed back unread.
 */
class SerializationConverter : NetConverter {
    @Suppress("UNCHECKED_CAST")
    override fun <R> onConvert(succeed: Type, response: Response): R {
        if (succeed == Response::class.java) return response as R
        val serializer = response.request.kType?.let { serializer(it) } ?: serializer(succeed)
        val body = response.body?.string().orEmpty()
        try {
            return JsonUtil.json.decodeFromString(serializer, body) as R
        } catch (e: SerializationException) {
            // A body that is no envelope: name the failure by the HTTP status.
            when (response.code) {
                in 400..499 -> throw RequestParamsException(response, response.code.toString(), e)
                in 500..599 -> throw ServerResponseException(response, response.code.toString(), e)
                else -> throw e
            }
        }
    }
}
