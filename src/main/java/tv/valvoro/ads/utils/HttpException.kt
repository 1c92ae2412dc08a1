/*
 * Runtime exception whose message joins an HTTP status code with a description.
 */
package tv.valvoro.ads.utils

class HttpException(
    code: Int,
    message: String
) : RuntimeException("Error code:$code, $message")
