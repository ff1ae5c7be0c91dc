/*
 * Builds and runs a blocking GET for goods types from a coroutine, returning the converted
 * ResponseBodyModel. Setup order matters: the caller's block runs before the global interceptor,
 * so the interceptor sees its changes, and the expected Kotlin type is attached after both so the
 * converter can target it.
 */
package com.briberen.coldchain.fragment

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.briberen.coldchain.model.GoodsTypeModel
import com.briberen.coldchain.model.ResponseBodyModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

// Synchronous GET whose body is converted into the goods type list.
@OptIn(ExperimentalStdlibApi::class)
internal suspend fun CoroutineScope.goodsTypeGetRequest(
    path: String,
    tag: Any?,
    block: ((UrlRequest) -> Unit)?,
): ResponseBodyModel<List<GoodsTypeModel>> {
    // Throws at once if the coroutine is already cancelled, before any request is built.
    coroutineContext.ensureActive()
    val request = UrlRequest()
    request.setPath(path)
    request.method = Method.GET
    request.setGroup(coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<ResponseBodyModel<List<GoodsTypeModel>>>())
    // execute blocks the calling thread; its failures are outside the try and propagate unwrapped.
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    try {
        val result = response.request.converter()
            .onConvert<ResponseBodyModel<List<GoodsTypeModel>>>(
                typeOf<ResponseBodyModel<List<GoodsTypeModel>>>().javaType,
                response
            )
        return result as ResponseBodyModel<List<GoodsTypeModel>>
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Any other converter failure is wrapped with the response, while cancellation and
        // NetException pass through above.
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
