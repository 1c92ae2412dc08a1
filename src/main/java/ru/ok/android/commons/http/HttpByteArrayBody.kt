/*
 * Serves a slice of a byte array, starting at off and len bytes long, as a request or response
 * body; the stream and write paths read that slice in place.
 */
package ru.ok.android.commons.http

import java.io.ByteArrayInputStream
import java.io.OutputStream

class HttpByteArrayBody(private val buf: ByteArray, private val off: Int, private val len: Int) :
    HttpRequestBody, HttpResponseBody {

    constructor(buf: ByteArray) : this(buf, 0, buf.size)

    /**
     * A whole-array slice returns buf itself; any other slice is copied.
     */
    override val bytes: ByteArray
        get() =
            if (off == 0 && len == buf.size) buf
            else buf.copyOfRange(off, off + len)

    override val contentLength: Long
        get() = len.toLong()

    override val repeatable: Boolean
        get() = true

    override fun writeTo(stream: OutputStream) {
        stream.write(buf, off, len)
    }

    override fun getStream(): ByteArrayInputStream = ByteArrayInputStream(buf, off, len)

    override fun close() {}
}
