/*
 * Builds and runs a blocking GET for humidity types from a coroutine and returns the converted
 * ResponseBodyModel. The optional block is applied before the global request interceptor, and the
 * expected Kotlin type is set after both so the converter decodes into the right generic type.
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
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

// Synchronous GET whose body is converted into the humidity type list.
@OptIn(ExperimentalStdlibApi::class)
internal suspend fun CoroutineScope.humidityRangeGetRequest(
    path: String,
    tag: Any?,
    block: ((UrlRequest) -> Unit)?,
): ResponseBodyModel<List<HumidityTypeModel>> {
    // A cancelled coroutine stops here before any network work starts.
    coroutineContext.ensureActive()
    val request = UrlRequest()
    request.setPath(path)
    request.method = Method.GET
    // The scope's CoroutineExceptionHandler, possibly null, becomes the request group.
    request.setGroup(coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<ResponseBodyModel<List<HumidityTypeModel>>>())
    // Synchronous call on the current thread; exceptions it throws escape without wrapping.
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    try {
        val result = response.request.converter()
            .onConvert<ResponseBodyModel<List<HumidityTypeModel>>>(
                typeOf<ResponseBodyModel<List<HumidityTypeModel>>>().javaType,
                response
            )
        return result as ResponseBodyModel<List<HumidityTypeModel>>
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Converter errors other than cancellation and NetException are rewrapped as
        // ConvertException with the response attached.
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
