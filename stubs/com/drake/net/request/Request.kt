// Stands in for the Drake Net library's request classes (com.drake.net.request), written from the app's calls.
package com.drake.net.request

import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import com.drake.net.exception.URLParseException
import kotlin.reflect.KType
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

enum class Method { GET, POST, PUT }

/** The id and group a call carries, so that Net.cancelId/cancelGroup can find it. */
class NetTag(val id: Any?, val group: Any?)

abstract class BaseRequest {
    var path: String = ""
    var method: Method = Method.GET
    var id: Any? = null
    var group: Any? = null
    var okHttpRequest: Request.Builder = Request.Builder()
    var okHttpClient: OkHttpClient = NetConfig.okHttpClient
    private val headers = Headers.Builder()

    // The app calls both `path = x` and `setPath(x)`, so each setter also stands as a function.
    @JvmName("path") fun setPath(path: String) { this.path = path }
    @JvmName("id") fun setId(id: Any?) { this.id = id }
    @JvmName("group") fun setGroup(group: Any?) { this.group = group }

    fun tag(tag: Any?) { okHttpRequest.tag(tag) }

    /** Header values may hold any characters (device model, version name). */
    fun setHeader(name: String, value: String) { headers.removeAll(name).addUnsafeNonAscii(name, value) }

    protected open fun body(): RequestBody? = null

    /** [path] is relative to NetConfig.host and may carry its own query. */
    fun buildRequest(): Request {
        val url = NetConfig.host + path
        return okHttpRequest.url(url.toHttpUrlOrNull() ?: throw URLParseException(url))
            .method(method.name, body()).headers(headers.build())
            .tag(NetTag::class.java, NetTag(id, group)).build()
    }
}

class UrlRequest : BaseRequest()

/** POST/PUT: a JSON body if json(..) was called, else a form of the params. */
class BodyRequest : BaseRequest() {
    private var json: String? = null
    private val form = FormBody.Builder()

    fun json(body: String) { json = body }

    fun json(vararg body: Pair<String, Any?>) { json = JSONObject(body.toMap()).toString() }

    fun param(name: String, value: Any?) { form.add(name, value.toString()) }

    override fun body(): RequestBody = json?.toRequestBody("application/json; charset=utf-8".toMediaType()) ?: form.build()
}

/** Records the type the caller asked for, read back by the converter from response.request. */
fun Request.Builder.setKType(type: KType): Request.Builder = tag(KType::class.java, type)

val Request.kType: KType? get() = tag(KType::class.java)

fun Request.converter(): NetConverter = NetConfig.converter
