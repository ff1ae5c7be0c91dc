/*
 * Runs a GET request for the given path on the calling thread and returns the response converted
 * to the reified type R. The request settings are applied, the global interceptor runs, and R's
 * type is recorded before the OkHttp call executes. Converter failures other than cancellation and
 * Net exceptions become a ConvertException.
 */
package com.briberen.coldchain.fragment

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType

import java.util.concurrent.CancellationException

import kotlin.reflect.javaType
import kotlin.reflect.typeOf

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

@OptIn(ExperimentalStdlibApi::class)
suspend inline fun <reified R> CoroutineScope.getDeviceConfigRequest(
    path: String,
    tag: Any? = null,
    noinline block: (UrlRequest.() -> Unit)? = null
): R {
    // Throws at once if the scope is already cancelled, so no request is sent.
    coroutineContext.ensureActive()
    val request = UrlRequest().apply {
        this.path = path
        this.method = Method.GET
        this.group = coroutineContext[CoroutineExceptionHandler]
        this.tag(tag)
        // Runs last, so the caller's block can overwrite the path, method, group or tag set above.
        block?.invoke(this)
    }
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<R>())
    val okHttpRequest = request.buildRequest()
    val response = request.okHttpClient.newCall(okHttpRequest).execute()
    try {
        return response.request.converter()
            .onConvert<R>(typeOf<R>().javaType, response) as R
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
