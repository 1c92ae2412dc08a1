/*
 * Hashes the UTF-8 bytes of a string with MD5 and renders the 16-byte digest as 32 lowercase hex
 * characters, reusing a per-thread StringBuilder. Any exception yields an empty string.
 */
package com.vk.core.util

import java.nio.charset.Charset
import java.security.MessageDigest

object Md5Utils {

    private val HEX_DIGITS = charArrayOf(
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    )
    private val tmpBuilder by ThreadLocalProviderFactory.create { StringBuilder() }

    /**
     * Returns an MD5 hash as hex string.
     */
    @JvmStatic
    fun md5Hex(input: String): String =
        try {
            MessageDigest.getInstance("MD5")
                .digest(input.toByteArray(Charset.forName("UTF-8")))
                .run {
                    // Clears the output left by the previous call on this thread.
                    tmpBuilder.setLength(0)
                    appendHexDigits()
                    tmpBuilder.toString()
                }
        } catch (e: Exception) {
            ""
        }

    @JvmStatic
    private fun ByteArray.appendHexDigits() {
        forEach {
            // Each byte yields its high nibble, then its low nibble. The masks drop sign
            // extension, so byte -85 (0xAB) gives 'a' then 'b'.
            tmpBuilder.append(HEX_DIGITS[(it.toInt() and 0xf0) shr 4])
                .append(HEX_DIGITS[it.toInt() and 0x0f])
        }
    }
}
