/*
 * Hashes a string's UTF-8 bytes with MD5 into 32 lowercase hex characters, and returns an empty
 * string if MD5 is unavailable.
 */
package com.vk.elsalio

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

fun md5(s: String): String {
    try {
        val digest = MessageDigest.getInstance("MD5")
        digest.update(s.toByteArray())
        val messageDigest = digest.digest()
        val hexString = StringBuffer()
        for (byte in messageDigest) {
            // Masking turns byte -1 into "ff" rather than "ffffffff".
            hexString.append(String.format("%02x", 0xFF and byte.toInt()))
        }

        return hexString.toString()
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
    }

    return ""
}
