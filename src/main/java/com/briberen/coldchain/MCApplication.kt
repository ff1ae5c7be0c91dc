/*
 * Sets up process-wide services when the app starts: a static application context, the printer
 * helper, time zone data, the user restored from the local database, the HTTP client and the page
 * framework. The user is loaded on an IO thread inside a coroutine, so onCreate returns before
 * MCAppConfig is filled. Requests made right after start may therefore go out without login
 * headers. The request interceptor reads MCAppConfig again on every request, so its headers follow
 * whatever login state exists at send time.
 */
package com.briberen.coldchain

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import com.drake.net.NetConfig
import com.drake.net.interceptor.LogRecordInterceptor
import com.drake.net.interceptor.RequestInterceptor
import com.drake.net.okhttp.setConverter
import com.drake.net.okhttp.setDebug
import com.drake.net.okhttp.setErrorHandler
import com.drake.net.okhttp.setRequestInterceptor
import com.drake.net.request.BaseRequest
import com.dylanc.longan.application
import com.jakewharton.threetenabp.AndroidThreeTen
import com.briberen.coldchain.activity.MainActivity
import com.briberen.coldchain.database.DBUtil
import com.briberen.coldchain.model.MCAppConfig
import com.briberen.coldchain.net.NetworkingErrorHandler
import com.briberen.coldchain.net.RefreshTokenInterceptor
import com.briberen.coldchain.net.SerializationConverter
import com.briberen.coldchain.utils.PrintoothHelper
import com.velviria.mcblelibrary.MCManager
import com.xuexiang.xpage.PageConfig
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Cache

class MCApplication : Application() {
    companion object {
        private var instance: MCApplication? = null
        /**
         * Throws NullPointerException if read before any MCApplication object has been
         * constructed, because instance is only set in init.
         */
        val appContext: Context
            get() = instance!!.applicationContext
    }
    private lateinit var scope: CoroutineScope

    /**
     * Assigned in the constructor, which runs before onCreate, so appContext is usable as soon as
     * the object exists.
     */
    init {
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        PrintoothHelper.init(this)
        PrintoothHelper.removeCurrentPrinter()
        AndroidThreeTen.init(this)

        scope = CoroutineScope(Job() + Dispatchers.Main)
        val db = DBUtil.getInstance()
        scope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                val users = db.getAllUser()
                // Only the first stored user is restored; a null or empty list leaves MCAppConfig
                // untouched.
                if (users != null && users.isNotEmpty()) {
                    MCAppConfig.init(users[0])
                }
            }
        }

        // A value in the coldchain.baseUrl system property replaces the default base URL.
        NetConfig.initialize(System.getProperty("coldchain.baseUrl") ?: "https://iot-server.example/iot/", this) {
            connectTimeout(60, TimeUnit.SECONDS)
            readTimeout(60, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS)


            setDebug(true)
            // 设置环缓存大小(非必设)
            cache(Cache(cacheDir, 1024L * 1024 * 128))

            // True only when the installed build carries the debuggable flag.
            val isDebug =
                packageManager.getApplicationInfo(packageName, 0).flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

            setDebug(isDebug)
            val clientLogEnabled =
                packageManager.getApplicationInfo(packageName, 0).flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
            // 设置拦截器
            addInterceptor(LogRecordInterceptor(clientLogEnabled))
            // OkHttp runs application interceptors in the order they are added, so logging sees
            // each request before RefreshTokenInterceptor does.
            addInterceptor(RefreshTokenInterceptor())

            // 设置全局错误统一处理
            setErrorHandler(NetworkingErrorHandler())

            // 设置数据转换统一处理
            setConverter(SerializationConverter())

            // 全局添加公共参数
            setRequestInterceptor(object : RequestInterceptor {
                override fun interceptor(request: BaseRequest) {
                    request.setHeader("client_OS", "${Build.MANUFACTURER} ${Build.MODEL} ${Build.VERSION.RELEASE}")
                    // Version name followed by the long version code, for example "1.2.0 12".
                    request.setHeader("client_VER", "${application.packageManager.getPackageInfo(application.packageName, 0).versionName} ${PackageInfoCompat.getLongVersionCode(application.packageManager.getPackageInfo(application.packageName, 0))}")
                    if (MCAppConfig.isLogin && MCAppConfig.user != null) {
                        // The token is sent as the whole cookie header value, and an empty string
                        // is sent when the token is null.
                        request.setHeader("cookie", MCAppConfig.user?.token ?: "")

                    }
                }
            })
        }


        PageConfig.getInstance()
            .debug("PageUI")
            .setContainActivityClazz(MainActivity::class.java)
            .init(this)
        MCManager.init(this, 90_000)
    }
}
