/*
 * Sends a PUT request synchronously and converts the reply into an OrderUpdateResponse. The
 * request is built, then passed to the global interceptor, then tagged with the expected type
 * before OkHttp executes it on the calling thread; converter failures other than cancellation or
 * network exceptions become a ConvertException.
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
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

internal class OrderUpdatePut(
    private val path: String,
    private val tag: Any?,
    private val block: (BodyRequest.() -> Unit)? = null
) {

    @OptIn(ExperimentalStdlibApi::class)
    suspend operator fun invoke(scope: CoroutineScope): OrderUpdateResponse {
        // Stops with cancellation before building anything if the scope is already cancelled.
        scope.coroutineContext.ensureActive()
        val request = BodyRequest().apply {
            this.path = this@OrderUpdatePut.path
            method = Method.PUT
            // The scope's exception handler, possibly null, becomes the request group.
            group = scope.coroutineContext[CoroutineExceptionHandler]
            tag(this@OrderUpdatePut.tag)
            // Runs last, so the caller's block can override path, method, group or tag.
            block?.invoke(this)
        }
        NetConfig.requestInterceptor?.interceptor(request)
        request.okHttpRequest.setKType(typeOf<OrderUpdateResponse>())
        val response = request.okHttpClient.newCall(request.buildRequest()).execute()
        try {
            return response.request.converter()
                .onConvert(typeOf<OrderUpdateResponse>().javaType, response) as OrderUpdateResponse
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }
}
