package com.briberen.coldchain.fragment

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BaseRequest
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.briberen.coldchain.model.ReceiverBodyModel
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import okhttp3.Request
import okhttp3.Response

@OptIn(ExperimentalStdlibApi::class)
internal suspend fun CoroutineScope.postReceiverBody(path:String,tag:Any? = null,block: (BodyRequest.() -> Unit)? = null): ReceiverBodyModel {
    // Throws CancellationException before any request is built if the coroutine is already
    // cancelled.
    coroutineContext.ensureActive()
    val request: BaseRequest = BodyRequest().apply {
        this.path = path
        method = Method.POST
        group = coroutineContext.get(CoroutineExceptionHandler)
        tag(tag)
        // The caller's block runs last, so it can override path, method, group and tag.
        if (block != null) block()
    }

    // The global interceptor sees the settings after the caller's block, and runs before the
    // request is built.
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<ReceiverBodyModel>())

    val okHttpRequest: Request = request.buildRequest()

    // execute() blocks the calling thread, and this function does not switch dispatcher.
    val response: Response = request.okHttpClient.newCall(okHttpRequest).execute()

    return try {
        response.request.converter().onConvert<ReceiverBodyModel>(typeOf<ReceiverBodyModel>().javaType, response) as ReceiverBodyModel
    } catch (ce: CancellationException) {
        throw ce
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
