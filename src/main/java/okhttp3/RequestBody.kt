/*
 * Request body base type whose length defaults to -1, with factories that turn strings or byte
 * ranges into bodies. Strings are encoded with the content type's charset, or as UTF-8 when the
 * type names none. Every byte path ends in f, which builds an anonymous body that reports
 * byteCount as its length and writes that slice of the array to the sink.
 */
package okhttp3

import java.io.IOException
import java.nio.charset.Charset
import app.encoding.d_2

abstract class RequestBody {
    @Throws(IOException::class)
    open fun contentLength(): Long = -1L

    abstract fun contentType(): MediaType?

    @Throws(IOException::class)
    abstract fun writeTo(sink: d_2)

    open fun e(): Boolean = false
    open fun f(): Boolean = false

    companion object {

        /**
         * With "text/plain" and no charset, the bytes are UTF-8 and the type gets ";
         * charset=utf-8" appended; a given charset is used as is; a null type stays null with
         * UTF-8 bytes.
         */
        fun a(string: String, contentType: MediaType? = null): RequestBody {
            var charset: Charset = Charsets.UTF_8
            var finalContentType: MediaType? = contentType
            if (finalContentType != null) {
                val resolvedCharset = finalContentType.charset()
                if (resolvedCharset == null) {
                    finalContentType = MediaType.b("$finalContentType; charset=utf-8")
                } else {
                    charset = resolvedCharset
                }
            }
            val content = string.toByteArray(charset)
            return f(content, finalContentType, 0, content.size)
        }

        /**
         * Same as a with the arguments swapped.
         */
        fun b(contentType: MediaType?, content: String): RequestBody =
            a(content, contentType)

        @JvmStatic
        fun c(contentType: MediaType?, content: ByteArray): RequestBody =
            d(contentType, content)

        fun d(
            contentType: MediaType?,
            content: ByteArray,
            offset: Int = 0,
            byteCount: Int = content.size,
        ): RequestBody = f(content, contentType, offset, byteCount)

        @JvmStatic
        fun e(content: ByteArray, contentType: MediaType?): RequestBody =
            f(content, contentType)

        fun f(
            content: ByteArray,
            contentType: MediaType? = null,
            offset: Int = 0,
            byteCount: Int = content.size,
        ): RequestBody {
            // Array size, offset and count are passed here before any body exists.
            ac0.d_2.l(content.size.toLong(), offset.toLong(), byteCount.toLong())
            // The array is captured by reference, so later changes to it alter what writeTo sends.
            return object : RequestBody() {
                override fun contentType() = contentType

                // For a 10-byte array with offset 2 and byteCount 3, the length is 3 and writeTo
                // sends bytes 2 to 4.
                override fun contentLength() = byteCount.toLong()

                override fun writeTo(sink: d_2) {
                    sink.write(content, offset, byteCount)
                }
            }
        }

    }

}
