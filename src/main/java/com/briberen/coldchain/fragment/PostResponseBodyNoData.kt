/*
 * Builds a POST BodyRequest, runs it synchronously through OkHttp and converts the response into a
 * ResponseBodyNoDataModel. The caller's block configures the request, the global interceptor sees
 * the result, and the converter reads the declared type.
 */
package com.briberen.coldchain.fragment

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BaseRequest
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.briberen.coldchain.model.ResponseBodyNoDataModel
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import okhttp3.Request
import okhttp3.Response

@OptIn(ExperimentalStdlibApi::class)
internal suspend fun CoroutineScope.postResponseBodyNoData(
    path: String,
    tag: Any? = null,
    block: (BodyRequest.() -> Unit)? = null
):
        ResponseBodyNoDataModel {
    // Throws at once if the calling coroutine is already cancelled, before any request is built.
    coroutineContext.ensureActive()
    val request: BaseRequest = BodyRequest().apply {
        this.path = path
        method = Method.POST
        group = coroutineContext.get(CoroutineExceptionHandler)
        tag(tag)
        // The caller's block runs last, so it can override the path, method or tag set above.
        if (block != null) block()
    }

    // The global interceptor runs after the caller's block, so it sees the fully configured
    // request.
    NetConfig.requestInterceptor?.interceptor(request)
    // Records the target type on the request so the converter knows to produce a
    // ResponseBodyNoDataModel.
    request.okHttpRequest.setKType(typeOf<ResponseBodyNoDataModel>())

    val okHttpRequest: Request = request.buildRequest()

    // execute() blocks the current thread until the response arrives.
    val response: Response = request.okHttpClient.newCall(okHttpRequest).execute()

    return try {
        response.request.converter().onConvert<ResponseBodyNoDataModel>(typeOf<ResponseBodyNoDataModel>().javaType, response) as ResponseBodyNoDataModel
    } catch (ce: CancellationException) {
        throw ce
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
