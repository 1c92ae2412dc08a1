package ru.ok.android.commons.http

import java.io.ByteArrayOutputStream
import java.util.Arrays

class HttpBufferOutputStream private constructor(size: Int) : ByteArrayOutputStream(size) {

    private constructor() : this(32)

    // Returns the internal buffer itself when it is exactly filled, otherwise a trimmed copy.
    fun getBytes(): ByteArray {
        return if (count != buf.size) Arrays.copyOf(buf, count) else buf
    }

    companion object {
        // Upper bound for the initial capacity; the buffer still grows as needed beyond it.
        private const val MAX_INITIAL_SIZE = 1 shl 20

        /**
         * A negative length means unknown and falls back to the 32-byte default.
         */
        fun withContentLength(contentLength: Long): HttpBufferOutputStream =
            if (contentLength >= 0) {
                // Capping before toInt keeps large Long lengths from wrapping, e.g. 5,000,000
                // starts at 1,048,576.
                HttpBufferOutputStream(contentLength.coerceAtMost(MAX_INITIAL_SIZE.toLong()).toInt())
            } else {
                HttpBufferOutputStream()
            }
    }
}
