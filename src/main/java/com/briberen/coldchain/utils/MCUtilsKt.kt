/*
 * Provides Kotlin extension helpers: a click-debounce shortcut, a log-tag name, and Parcelable
 * getters that use the typed API on SDK 33 and the deprecated one below it. It also provides
 * throttle, which wraps an object in a java.lang.reflect.Proxy that drops calls arriving too soon
 * after the last accepted call.
 */
package com.briberen.coldchain.utils

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.Locale

fun isFastClick() = MCUtils.isFastDoubleClick()

/**
 * Anonymous classes have an empty simple name, so the full binary name is used for them.
 */
inline fun <reified T: Any> T.getTAG(): String {
    return if (T::class.java.isAnonymousClass) {
        T::class.java.name
    } else {
        T::class.java.simpleName
    }
}

inline fun <reified T: Parcelable> Intent.parcelable(key: String): T? {
    return if (Build.VERSION.SDK_INT >= 33) {
        getParcelableExtra(key, T::class.java)
    } else {
        // The safe cast yields null, rather than throwing, when the stored value is another
        // Parcelable type.
        @Suppress("DEPRECATION") getParcelableExtra<Parcelable>(key) as? T
    }
}

inline fun <reified T: Parcelable> Bundle.parcelable(key: String): T? {
    return if (Build.VERSION.SDK_INT >= 33) {
        getParcelable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION") getParcelable<Parcelable>(key) as? T
    }
}

inline fun <reified T: Parcelable> Bundle.parcelableArrayList(key: String): ArrayList<T>? {
    return if (Build.VERSION.SDK_INT >= 33) {
        getParcelableArrayList(key, T::class.java)
    } else {
        @Suppress("DEPRECATION") getParcelableArrayList(key)
    }
}

inline fun <reified T: Parcelable> Intent.parcelableArrayList(key: String): ArrayList<T>? {
    return if (Build.VERSION.SDK_INT >= 33) {
        getParcelableArrayListExtra(key, T::class.java)
    } else {
        @Suppress("DEPRECATION") getParcelableArrayListExtra(key)
    }
}


/**
 * The proxy implements only the receiver's interfaces, so T must be an interface or the cast
 * fails. lastInvokeTime starts when the proxy is created, so calls made within during ms of
 * wrapping are dropped as well.
 */
fun <T> T.throttle(during: Long = 1000): T {
    return Proxy.newProxyInstance(
        this!!::class.java.classLoader,
        this::class.java.interfaces,
        object: InvocationHandler {

            private var lastInvokeTime: Long = System.currentTimeMillis()

            override fun invoke(proxy: Any, method: Method, args: Array<out Any>?): Any? {
                val currentTime = System.currentTimeMillis()
                return if (currentTime - lastInvokeTime > during) {
                    lastInvokeTime = currentTime
                    method.invoke(this@throttle, *(args ?: arrayOf()))
                } else resolveDefaultReturnValue(method)
            }
        }
    ) as T
}

/**
 * Primitive void and boxed Void both lowercase to "void" and so return null; any other return type
 * throws when a call is dropped.
 */
private fun resolveDefaultReturnValue(method: Method): Any? {
    return when(method.returnType.name.lowercase(Locale.US)) {
        Void::class.java.simpleName.lowercase(Locale.US) -> null
        else -> throw IllegalArgumentException("throttle只能作用于无返回值函数")
    }
}
