/*
 * Builds and runs a blocking POST from a coroutine and converts the reply into a
 * ReceiveOrderRegisterResponse. Unlike the GET helpers it uses a BodyRequest, and nothing here
 * sets a body, so any body must come from the caller's block or the interceptor; the block runs
 * first, and the target type is attached afterwards for the converter.
 */
package com.briberen.coldchain.fragment

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.briberen.coldchain.model.ReceiveOrderRegisterResponse
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

// Synchronous POST whose body is converted into the order registration response.
@OptIn(ExperimentalStdlibApi::class)
internal suspend fun CoroutineScope.registerOrderPostRequest(
    path: String,
    tag: Any?,
    block: ((BodyRequest) -> Unit)?,
): ReceiveOrderRegisterResponse {
    // Cancellation is checked once, before building; it is not rechecked after the call returns.
    coroutineContext.ensureActive()
    val request = BodyRequest()
    request.setPath(path)
    request.method = Method.POST
    request.setGroup(coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<ReceiveOrderRegisterResponse>())
    // Blocks until the server replies; failures here bypass the try.
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    try {
        val result = response.request.converter()
            .onConvert<ReceiveOrderRegisterResponse>(
                typeOf<ReceiveOrderRegisterResponse>().javaType,
                response
            )
        return result as ReceiveOrderRegisterResponse
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Unexpected converter errors are wrapped with the response; cancellation and NetException
        // rethrow as is.
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
