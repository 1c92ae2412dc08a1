package ru.ok.android.commons.http

import java.io.IOException
import java.io.InputStream

import java.io.Closeable
interface HttpResponseBody : Closeable {

    @Throws(IOException::class)
    fun getStream(): InputStream

    /**
     * -1 means unknown, and bytes then starts from the default buffer size.
     */
    val contentLength: Long
        get() = -1

    // Reads the whole stream into memory, presizing the buffer when the length is known.
    @get:Throws(IOException::class)
    val bytes: ByteArray
        get() {
            val out = HttpBufferOutputStream.withContentLength(contentLength)
            // use closes the stream even when copying fails.
            getStream().use { stream -> stream.copyTo(out) }
            return out.getBytes()
        }

    val repeatable: Boolean
        get() = false
}
