// Stands in for the Drake Net library's exceptions (com.drake.net.exception), written from the app's calls.
package com.drake.net.exception

import java.io.IOException
import okhttp3.Response

/** Base of every request failure; an IOException so that interceptors may throw it. */
open class NetException(message: String? = null, cause: Throwable? = null) : IOException(message, cause)

/** A failure tied to a received response. */
open class ResponseBoundException(val response: Response, message: String?, cause: Throwable?) : NetException(message, cause)

class ConvertException(response: Response, message: String? = null, cause: Throwable? = null) : ResponseBoundException(response, message, cause)

/** A response the app refuses; [tag] tells the error handler what kind. */
class ResponseException(response: Response, message: String?, cause: Throwable? = null, val tag: Any? = null) :
    ResponseBoundException(response, message, cause)

/** HTTP 4xx. */
class RequestParamsException(response: Response, message: String? = null, cause: Throwable? = null) : ResponseBoundException(response, message, cause)

/** HTTP 5xx. */
class ServerResponseException(response: Response, message: String? = null, cause: Throwable? = null) : ResponseBoundException(response, message, cause)

class URLParseException(message: String? = null, cause: Throwable? = null) : NetException(message, cause)

class NetConnectException(message: String? = null, cause: Throwable? = null) : NetException(message, cause)

class NetSocketTimeoutException(message: String? = null, cause: Throwable? = null) : NetException(message, cause)

class DownloadFileException(message: String? = null, cause: Throwable? = null) : NetException(message, cause)

class NoCacheException(message: String? = null, cause: Throwable? = null) : NetException(message, cause)

class HttpFailureException(message: String? = null, cause: Throwable? = null) : NetException(message, cause)
