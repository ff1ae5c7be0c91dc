/*
 * Fetches humidity types with a synchronous GET on the given path, returning the body as a
 * ResponseBodyModel of a HumidityTypeModel list. The caller's tag and optional block configure the
 * request, the global interceptor then sees it, and the expected Kotlin type is attached before
 * OkHttp execute() runs; conversion errors other than cancellation and NetException turn into
 * ConvertException.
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

@OptIn(ExperimentalStdlibApi::class)
internal suspend fun CoroutineScope.requestHumidityRange(
    path: String,
    tag: Any?,
    block: (UrlRequest.() -> Unit)?
): ResponseBodyModel<List<HumidityTypeModel>> {
    // Cancelled coroutines stop here before any request is built.
    coroutineContext.ensureActive()
    val group = coroutineContext[CoroutineExceptionHandler]
    val request = UrlRequest().apply {
        setPath(path)
        method = Method.GET
        setGroup(group)
        this.tag(tag)
        block?.invoke(this)
    }
    // Runs after the caller's block, so the interceptor sees the final configuration.
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<ResponseBodyModel<List<HumidityTypeModel>>>())
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    return try {
        // A null result from the converter is thrown as NullPointerException and then wrapped by
        // the last catch.
        response.request.converter().onConvert<ResponseBodyModel<List<HumidityTypeModel>>>(
            typeOf<ResponseBodyModel<List<HumidityTypeModel>>>().javaType, response
        ) ?: throw NullPointerException("null cannot be cast to non-null type com.briberen.coldchain.model.ResponseBodyModel<kotlin.collections.List<com.briberen.coldchain.model.HumidityTypeModel>>")
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
