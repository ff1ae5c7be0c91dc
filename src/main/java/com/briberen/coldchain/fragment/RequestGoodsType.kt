/*
 * Sends a GET to the given path and converts the reply into a ResponseBodyModel holding a list of
 * GoodsTypeModel. The request takes the caller's tag and optional block, passes through the global
 * interceptor, and runs synchronously via OkHttp execute(); conversion errors other than
 * cancellation and NetException are wrapped in ConvertException.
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
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

@OptIn(ExperimentalStdlibApi::class)
internal suspend fun CoroutineScope.requestGoodsType(
    path: String,
    tag: Any?,
    block: (UrlRequest.() -> Unit)?
): ResponseBodyModel<List<GoodsTypeModel>> {
    // Throws CancellationException before any work if the coroutine is no longer active.
    coroutineContext.ensureActive()
    val group = coroutineContext[CoroutineExceptionHandler]
    val request = UrlRequest().apply {
        setPath(path)
        method = Method.GET
        setGroup(group)
        this.tag(tag)
        // Applied last so the caller's block can override path, method, group or tag.
        block?.invoke(this)
    }
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<ResponseBodyModel<List<GoodsTypeModel>>>())
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    return try {
        // A null converter result becomes NullPointerException, which the final catch wraps in
        // ConvertException.
        response.request.converter().onConvert<ResponseBodyModel<List<GoodsTypeModel>>>(
            typeOf<ResponseBodyModel<List<GoodsTypeModel>>>().javaType, response
        ) ?: throw NullPointerException("null cannot be cast to non-null type com.briberen.coldchain.model.ResponseBodyModel<kotlin.collections.List<com.briberen.coldchain.model.GoodsTypeModel>>")
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
