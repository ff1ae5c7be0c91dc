/*
 * An OkHttp interceptor that turns a 401 reply into a ResponseException tagged 401 while logged
 * in, except on the login path, so NetworkingErrorHandler can send the user to login.
 */
package com.briberen.coldchain.net

import com.drake.net.exception.ResponseException
import com.briberen.coldchain.model.MCAppConfig
import okhttp3.Interceptor
import okhttp3.Response

class RefreshTokenInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        synchronized(RefreshTokenInterceptor::class.java) {
            if (response.code == 401  && MCAppConfig.isLogin && !request.url.encodedPath.contains(MCUrl.LOGIN)) {
                // The response is closed before throwing because no caller receives it after the
                // exception.
                response.close()
                throw ResponseException(response, "登录状态失效", tag = 401)
            }
        }
        return response
    }
}
