/*
 * Turns a string key into the lowercase hex MD5 of its UTF-8 bytes, for use as a disk cache entry
 * name. md5Hex hashes the key, and hexEncode writes two characters per byte into a builder that
 * each thread reuses and clears first.
 */
package app.cache.disk

import java.nio.charset.Charset
import java.security.MessageDigest

object CacheKeys {
    private val HEX_DIGITS = "0123456789abcdef".toCharArray()

    fun hexEncode(builder: StringBuilder, hash: ByteArray) {
        builder.clear()
        for (b in hash) {
            // b.toInt() sign-extends negative bytes, but the 0xF0 and 0x0F masks keep both indices
            // in 0..15, so byte -1 still gives "ff".
            val byte = b.toInt()
            // старшая и младшая тетрады байта
            builder.append(HEX_DIGITS[((byte and 0xF0) shr 4)])
            builder.append(HEX_DIGITS[byte and 0x0F])
        }
    }

    fun md5Hex(key: String): String {
        return try {
            val messageDigest = MessageDigest.getInstance("MD5")
            val digest = messageDigest.digest(key.toByteArray(Charset.forName("UTF-8")))
            val builder = threadLocalBuilder.get()
            hexEncode(builder, digest)
            builder.toString()
        } catch (e: Exception) {
            ""
        }
    }

    private val threadLocalBuilder = object : ThreadLocal<StringBuilder>() {
        override fun initialValue(): StringBuilder {
            return StringBuilder()
        }
    }
}
