// Stands in for the Drake Net library's global configuration (com.drake.net.NetConfig), written from the app's calls.
package com.drake.net

import android.content.Context
import com.drake.net.convert.NetConverter
import com.drake.net.exception.NetConnectException
import com.drake.net.exception.NetSocketTimeoutException
import com.drake.net.interceptor.RequestInterceptor
import com.drake.net.interfaces.NetErrorHandler
import java.net.ConnectException
import java.net.SocketTimeoutException
import okhttp3.OkHttpClient

object NetConfig {
    lateinit var app: Context
    var host: String = ""
    var okHttpClient: OkHttpClient = OkHttpClient()
    var debug = false
    var errorHandler: NetErrorHandler? = null
    lateinit var converter: NetConverter
    var requestInterceptor: RequestInterceptor? = null

    /** [host] is the prefix of every relative request path; [config] sets up the shared client. */
    fun initialize(host: String, context: Context, config: OkHttpClient.Builder.() -> Unit = {}) {
        this.host = host
        app = context.applicationContext ?: context
        okHttpClient = OkHttpClient.Builder().addInterceptor { chain ->
            try {
                chain.proceed(chain.request())
            } catch (e: SocketTimeoutException) {
                throw NetSocketTimeoutException(e.message, e)
            } catch (e: ConnectException) {
                throw NetConnectException(e.message, e)
            }
        }.apply(config).build()
    }
}
