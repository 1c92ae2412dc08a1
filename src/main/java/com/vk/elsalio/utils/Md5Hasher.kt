/*
 * Returns the lowercase hex MD5 of a string's UTF-8 bytes, or an empty string on any exception.
 * Calls are synchronized because they share one StringBuilder.
 */
package com.vk.elsalio.utils

import java.nio.charset.Charset
import java.security.MessageDigest

internal object Md5Hasher {

    @Synchronized
    fun md5Hex(input: String): String = try {
        val bytes = MessageDigest.getInstance("MD5")
            .digest(input.toByteArray(Charset.forName("UTF-8")))
        tmpBuilder.setLength(0)
        bytes.appendHex()
        tmpBuilder.toString()
    } catch (e: Exception) {
        ""
    }

    private val tmpBuilder: StringBuilder by lazy {
        StringBuilder()
    }

    private fun ByteArray.appendHex() {
        forEach {
            // Example: byte 0xA7 becomes (0xA7 and 0xF0) shr 4 = 0xA and 0xA7 and 0xF = 7, so "a7"
            // is appended.
            tmpBuilder
                .append(HEX_DIGITS[it.toInt() and 0xF0 shr 4])
                .append(HEX_DIGITS[it.toInt() and 0xF])
        }
    }

    private val HEX_DIGITS =
        charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')
}
