/*
 * POSTs a request synchronously and decodes the response, through an inline generic version for
 * any reified type and a non-inline version fixed to ReceiverBodyModel. Both check cancellation,
 * apply the caller's block and then the global interceptor, record the target type, execute the
 * call on the current thread and convert the response. Converter errors other than cancellation
 * and network exceptions become ConvertException.
 */
package com.briberen.coldchain.fragment

import com.briberen.coldchain.model.ReceiverBodyModel
import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BaseRequest
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import okhttp3.Request
import okhttp3.Response

/**
 * 发起 POST 请求并将响应转换为 [T] (如 [ReceiverBodyModel])
 *
 * @param tag 请求标签
 * @param block 配置请求体
 */
@OptIn(ExperimentalStdlibApi::class)
suspend inline fun <reified T> CoroutineScope.postReceiverBody(
    path: String,
    tag: Any? = null,
    noinline block: (BodyRequest.() -> Unit)? = null
): T {
    coroutineContext.ensureActive()
    val request = BodyRequest()
    request.method = Method.POST
    request.setPath(path)
    request.setGroup(coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)
    val soType = typeOf<T>()
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(soType)
    val newRequest = request.buildRequest()
    // Blocks until the response arrives, and failures here are not wrapped because the try covers
    // only conversion.
    val response = request.okHttpClient.newCall(newRequest).execute()
    return try {
        response.request.converter().onConvert<T>(soType.javaType, response) as T
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}

/**
 * Non-inline variant that callers can use without supplying a reified type, and its result type is
 * always ReceiverBodyModel.
 */
@OptIn(ExperimentalStdlibApi::class)
internal suspend fun CoroutineScope.postReceiverBodyModel(path:String,tag:Any? = null,block: (BodyRequest.() -> Unit)? = null): ReceiverBodyModel {
    coroutineContext.ensureActive()
    val request: BaseRequest = BodyRequest().apply {
        this.path = path
        method = Method.POST
        group = coroutineContext.get(CoroutineExceptionHandler)
        tag(tag)
        // The caller's block runs last inside apply, so it can override the path, method, group
        // and tag set above.
        if (block != null) block()
    }

    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<ReceiverBodyModel>())

    val okHttpRequest: Request = request.buildRequest()

    val response: Response = request.okHttpClient.newCall(okHttpRequest).execute()

    return try {
        // Uses the same error mapping as the inline version, so only unexpected converter errors
        // are wrapped with the response.
        response.request.converter().onConvert<ReceiverBodyModel>(typeOf<ReceiverBodyModel>().javaType, response) as ReceiverBodyModel
    } catch (ce: CancellationException) {
        throw ce
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
