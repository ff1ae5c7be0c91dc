/*
 * Converts values to and from JSON with one shared Moshi instance whose reflective Kotlin adapter
 * factory is added last. Both conversions build their adapter from the full generic type that
 * getGenericType reads for the reified T. Any exception is printed and yields an empty string or
 * null.
 */
package com.briberen.coldchain.utils

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Json工具类
 */
object MoshiUtil {


    /**
     * Moshi
     */
    private val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()


    fun getMoshi(): Moshi {
        return moshi
    }


    /**
     * 用于获取泛型类型的类型引用
     */
    abstract class MoshiTypeReference<T>


    /**
     * 将对象转换为JSON
     */
    inline fun <reified T> toJson(src: T, indent: String = ""): String {
        return try {
            getMoshi().adapter<T>(getGenericType<T>()).indent(indent).toJson(src)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }


    /**
     * 将JSON转换为对象
     */
    inline fun <reified T> fromJson(jsonStr: String): T? {
        return try {
            getMoshi().adapter<T>(getGenericType<T>()).fromJson(jsonStr)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    /**
     * 获得泛型类型
     */
    inline fun <reified T> getGenericType(): Type {
        // The anonymous subclass records the call site's T in its generic superclass, so type
        // arguments such as List<Item> survive erasure.
        val superclass = object : MoshiTypeReference<T>() {}.javaClass.genericSuperclass
        return (superclass as ParameterizedType).actualTypeArguments.first()
    }


}
