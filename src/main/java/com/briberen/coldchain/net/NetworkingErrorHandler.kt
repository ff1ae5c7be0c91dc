/*
 * Turns every network failure into one user-facing reaction through Net's NetErrorHandler hook. A
 * ResponseException tagged 401, which RefreshTokenInterceptor throws when a logged-in session is
 * rejected, shows a toast and replaces the top screen with the login page. Any other error is
 * mapped to a localized message, logged through Net.debug and shown as a toast.
 */
package com.briberen.coldchain.net

import com.drake.net.Net
import com.drake.net.NetConfig
import com.drake.net.R
import com.drake.net.exception.ConvertException
import com.drake.net.exception.DownloadFileException
import com.drake.net.exception.HttpFailureException
import com.drake.net.exception.NetConnectException
import com.drake.net.exception.NetException
import com.drake.net.exception.NetSocketTimeoutException
import com.drake.net.exception.NoCacheException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ResponseException
import com.drake.net.exception.ServerResponseException
import com.drake.net.exception.URLParseException
import com.drake.net.interfaces.NetErrorHandler
import com.drake.net.utils.TipUtils
import com.briberen.coldchain.fragment.LoginFragment
import com.briberen.coldchain.utils.PageUtil
import com.xuexiang.xpage.base.XPageActivity
import com.xuexiang.xpage.enums.CoreAnim
import java.net.UnknownHostException

/**
 *    desc   : 网络错误统一处理
 */
class NetworkingErrorHandler : NetErrorHandler {


    override fun onError(e: Throwable) {
        // The 401 tag is what separates an expired session from other response errors; the toast
        // text matches the text the interceptor puts on the exception.
        if (e is ResponseException && e.tag == 401) {
            TipUtils.toast("登录状态失效")
            val activity = XPageActivity.getTopActivity()!!
            // Login opens in a new activity, and finishing the current activity
            // leaves nothing behind it.
            PageUtil.open(activity, LoginFragment::class.java, anim = CoreAnim.none, newActivity = true)
            activity.finish()
            // Returning here means an expired session is neither logged nor shown a second toast.
            return
        }

        // The when takes the first branch that matches, so order matters: the ResponseException
        // and NetException branches near the end only get errors that no more specific type above
        // them matched.
        val message = when {
            e is UnknownHostException -> NetConfig.app.getString(R.string.net_host_error)
            e is URLParseException -> NetConfig.app.getString(R.string.net_url_error)
            e is NetConnectException -> NetConfig.app.getString(R.string.net_connect_error)
            // Only the timeout message is formatted with the exception's own message text.
            e is NetSocketTimeoutException -> NetConfig.app.getString(R.string.net_connect_timeout_error,e.message)
            e is DownloadFileException -> NetConfig.app.getString(R.string.net_download_error)
            e is ConvertException-> NetConfig.app.getString(R.string.net_parse_error)
            e is RequestParamsException -> NetConfig.app.getString(R.string.net_request_error)
            e is ServerResponseException -> NetConfig.app.getString(R.string.net_server_error)
            e is NullPointerException -> NetConfig.app.getString(R.string.net_null_error)
            e is NoCacheException -> NetConfig.app.getString(R.string.net_no_cache_error)
            // For a ResponseException with no other tag, the exception's own message is shown as
            // is instead of a fixed string.
            e is ResponseException -> e.message
            e is HttpFailureException -> NetConfig.app.getString(R.string.request_failure)
            e is NetException -> NetConfig.app.getString(R.string.net_error)
            else -> NetConfig.app.getString(R.string.net_other_error)
        }
        // Only errors that reach this point are logged; the 401 path returned earlier.
        Net.debug(e)
        TipUtils.toast(message)
    }
}
