/*
 * Contract for request bodies: size, in-memory bytes, repeatability and streaming to an
 * OutputStream.
 */
package ru.ok.android.commons.http

import java.io.IOException
import java.io.OutputStream

interface HttpRequestBody {

    val contentLength: Long

    @get:Throws(IOException::class)
    val bytes: ByteArray

    val repeatable: Boolean

    @Throws(IOException::class)
    fun writeTo(stream: OutputStream)
}
