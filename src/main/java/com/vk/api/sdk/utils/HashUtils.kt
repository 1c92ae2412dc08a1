package com.vk.api.sdk.utils

import java.security.MessageDigest

/**
 * Hashes of strings sent instead of the strings themselves (device ids, ...).
 */
object HashUtils {
    /** The SHA-256 of [value]'s UTF-8 bytes, as lower-case hex. */
    fun hash(value: String): String =
        MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
