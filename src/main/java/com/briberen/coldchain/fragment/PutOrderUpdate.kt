/*
 * Builds, sends and decodes the order update PUT synchronously inside the caller's coroutine. The
 * request gets its path, method, exception-handler group and tag first; the optional block and
 * then the global interceptor may change it. The response is then decoded to the response type.
 */
package com.briberen.coldchain.fragment

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.briberen.coldchain.model.OrderUpdateResponse
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import java.util.concurrent.CancellationException

/**
 * Runs the order update PUT request on the given coroutine scope.
 */
@OptIn(ExperimentalStdlibApi::class)
internal suspend fun CoroutineScope.putOrderUpdate(
    path: String,
    tag: Any?,
    block: ((BodyRequest) -> Unit)?,
): OrderUpdateResponse {
    // Stops early if the scope is already cancelled, before any request is built.
    this.coroutineContext.ensureActive()
    val executeClass = BodyRequest()
    executeClass.path = path
    executeClass.method = Method.PUT
    executeClass.group = this.coroutineContext[CoroutineExceptionHandler]
    executeClass.tag(tag)
    block?.invoke(executeClass)
    NetConfig.requestInterceptor?.interceptor(executeClass)
    // Attaches the expected result type to the request so the converter can read it.
    executeClass.okHttpRequest.setKType(typeOf<OrderUpdateResponse>())
    val request = executeClass.buildRequest()
    // execute() blocks the current thread until the server answers, and network failures propagate
    // before any decoding.
    val response = executeClass.okHttpClient.newCall(request).execute()
    return try {
        response.request.converter()
            .onConvert<OrderUpdateResponse>(typeOf<OrderUpdateResponse>().javaType, response) as OrderUpdateResponse
    } catch (e: CancellationException) {
        // Cancellation and library network errors pass through unchanged, while any other
        // converter failure is wrapped together with the response.
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
