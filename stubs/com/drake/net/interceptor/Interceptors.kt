// Stands in for the Drake Net library's interceptors (com.drake.net.interceptor), written from the app's calls.
package com.drake.net.interceptor

import android.util.Log
import com.drake.net.request.BaseRequest
import okhttp3.Interceptor
import okhttp3.Response

/** Runs on every request after the caller's block, before the request is built. */
interface RequestInterceptor {
    fun interceptor(request: BaseRequest)
}

/** Logs each call's method, URL and status when [enabled]; the body is left unread. */
class LogRecordInterceptor(private val enabled: Boolean) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (enabled) Log.d("Net", "${request.method} ${request.url} -> ${response.code}")
        return response
    }
}
