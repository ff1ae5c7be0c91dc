// Stands in for the Drake Net library's converter interface, written from the app's calls (onConvert, setConverter).
package com.drake.net.convert

import java.lang.reflect.Type
import okhttp3.Response

interface NetConverter {
    /** Turns [response] into the type [succeed] the request asked for. */
    fun <R> onConvert(succeed: Type, response: Response): R
}
