/*
 * Returns the lowercase hex MD5 of a string's UTF-8 bytes, or an empty string on any exception;
 * md5Hex clears one shared builder under a lock, then appendHex writes two digits per byte.
 */
package com.vk.elsalio.utils

import java.nio.charset.Charset
import java.security.MessageDigest

object Md5HexHasher {
    @Synchronized
    fun md5Hex(value: String): String {
        return try {
            val digest = MessageDigest.getInstance("MD5")
                .digest(value.toByteArray(Charset.forName("UTF-8")))
            tmpBuilder.setLength(0)
            appendHex(digest)
            tmpBuilder.toString()
        } catch (t: Exception) {
            ""
        }
    }

    val tmpBuilder: StringBuilder by lazy { StringBuilder() }

    private val HEX_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

    fun appendHex(digest: ByteArray) {
        for (b in digest) {
            // Masking maps a byte of -1 to 255, giving the digits 'f','f'.
            val v = b.toInt() and 0xFF
            tmpBuilder.append(HEX_DIGITS[v ushr 4])
            tmpBuilder.append(HEX_DIGITS[v and 0x0F])
        }
    }
}
