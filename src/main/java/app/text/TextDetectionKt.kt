package app.text

import okio.Buffer
import java.io.EOFException

// Looks at up to the first 64 bytes and 16 code points: control characters other than whitespace mean binary data.
fun Buffer.isTextBuffer(): Boolean {
    return try {
        Buffer().apply {
            // Copies into a scratch buffer so reading code points leaves the original unconsumed.
            this@isTextBuffer.copyTo(this, 0L, this@isTextBuffer.size.coerceAtMost(64L))
        }.run {
            var i = 0
            var codePoint: Int
            while (i < 16 && !this.exhausted()) {
                codePoint = this.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
                ++i
            }

            // Also reached for an empty buffer, which counts as text.
            true
        }
    } catch (e: EOFException) {
        // A partial multi-byte sequence at the 64-byte cut-off ends here and counts as binary.
        false
    }
}
