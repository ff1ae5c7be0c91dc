/*
 * Works the same way as the goods type fetch, but the body becomes a ResponseBodyModel holding a
 * list of HumidityTypeModel. The caller's block runs after the path, method, group and tag are set
 * and before the global interceptor. The interceptor therefore sees and may change what the block
 * set. OkHttp's execute() blocks the current thread until the response arrives.
 */
package com.briberen.coldchain.fragment

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.briberen.coldchain.model.HumidityTypeModel
import com.briberen.coldchain.model.ResponseBodyModel
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/**
 * Executes a blocking GET request and converts the body into the humidity type list.
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.fetchHumidityTypes(
    path: String,
    tag: Any?,
    block: (UrlRequest.() -> Unit)?
): ResponseBodyModel<List<HumidityTypeModel>> {
    // Stops with a CancellationException if the scope was cancelled before the request is built.
    this.coroutineContext.ensureActive()
    val request = UrlRequest()
    request.setPath(path)
    request.method = Method.GET
    request.setGroup(this.coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    // Attaches the generic type so the converter can recover it from response.request.
    request.okHttpRequest.setKType(typeOf<ResponseBodyModel<List<HumidityTypeModel>>>())
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    try {
        return response.request.converter().onConvert<ResponseBodyModel<List<HumidityTypeModel>>>(
            typeOf<ResponseBodyModel<List<HumidityTypeModel>>>().javaType,
            response
        ) as ResponseBodyModel<List<HumidityTypeModel>>
    } catch (e: CancellationException) {
        // Rethrown as-is so cancellation is not reported as a conversion error.
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Wraps every other failure in ConvertException with the response attached.
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
