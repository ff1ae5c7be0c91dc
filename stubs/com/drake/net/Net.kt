// Stands in for the Drake Net library's entry points (com.drake.net: Get/Post/Put, Net), written from the app's calls.
package com.drake.net

import android.util.Log
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BaseRequest
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.NetTag
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType
import kotlin.coroutines.cancellation.CancellationException
import kotlin.reflect.KType
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive

inline fun <reified M> CoroutineScope.Get(path: String, tag: Any? = null, noinline block: (UrlRequest.() -> Unit)? = null): Deferred<M> =
    async(Dispatchers.IO) { UrlRequest().execute(this, path, Method.GET, tag, block, typeOf<M>()) }

inline fun <reified M> CoroutineScope.Post(path: String, tag: Any? = null, noinline block: (BodyRequest.() -> Unit)? = null): Deferred<M> =
    async(Dispatchers.IO) { BodyRequest().execute(this, path, Method.POST, tag, block, typeOf<M>()) }

inline fun <reified M> CoroutineScope.Put(path: String, tag: Any? = null, noinline block: (BodyRequest.() -> Unit)? = null): Deferred<M> =
    async(Dispatchers.IO) { BodyRequest().execute(this, path, Method.PUT, tag, block, typeOf<M>()) }

/** The steps every request takes: defaults, the caller's block, the global interceptor, a blocking call, the converter. */
@PublishedApi
@OptIn(ExperimentalStdlibApi::class)
internal fun <M, R : BaseRequest> R.execute(scope: CoroutineScope, path: String, method: Method, tag: Any?, block: (R.() -> Unit)?, type: KType): M {
    scope.coroutineContext.ensureActive()
    this.path = path
    this.method = method
    group = scope.coroutineContext[CoroutineExceptionHandler]
    tag(tag)
    block?.invoke(this)
    NetConfig.requestInterceptor?.interceptor(this)
    okHttpRequest.setKType(type)
    val response = okHttpClient.newCall(buildRequest()).execute()
    try {
        @Suppress("UNCHECKED_CAST")
        return response.request.converter().onConvert<M>(type.javaType, response) as M
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}

object Net {
    /** Cancels the running or queued calls whose request id is [id]. */
    fun cancelId(id: Any?): Boolean = cancel { it.id == id }

    /** Cancels the calls of one scope (the group the requests were given). */
    fun cancelGroup(group: Any?): Boolean = cancel { it.group == group }

    private fun cancel(match: (NetTag) -> Boolean): Boolean {
        val dispatcher = NetConfig.okHttpClient.dispatcher
        val calls = (dispatcher.runningCalls() + dispatcher.queuedCalls()).filter { call ->
            call.request().tag(NetTag::class.java)?.let(match) == true
        }
        calls.forEach { it.cancel() }
        return calls.isNotEmpty()
    }

    fun debug(vararg message: Any?) {
        if (!NetConfig.debug) return
        Log.d("Net", message.joinToString { if (it is Throwable) Log.getStackTraceString(it) else it.toString() })
    }
}
