/*
 * Guesses whether a buffer holds text. It copies up to the first 64 bytes, decodes at most 16
 * UTF-8 code points, and rejects the buffer at the first non-whitespace control character.
 */
package app.text.detect

import java.io.EOFException
import okio.Buffer

object BinaryDetector {

    private const val CHARS_TO_CHECK = 64
    private const val INVALID_CHARS_THRESHOLD = 16

    @JvmStatic
    fun isText(source: Buffer): Boolean {
        try {
            val buffer = Buffer()
            // Copying into a scratch buffer leaves the source's bytes unread for later consumers.
            source.copyTo(buffer, 0, minOf(source.size, CHARS_TO_CHECK.toLong()))
            // An empty source exhausts the buffer at once and counts as text.
            for (i in 0 until INVALID_CHARS_THRESHOLD) {
                if (buffer.exhausted()) return true // EOF reached
                val codePoint = buffer.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) return false
            }
            return true
        } catch (_: EOFException) {
            return false // Not enough bytes in source to read a codePoint.
        }
    }
}
