package com.vk.superapp.core.utils

import crypto.Base64UrlEncoder
import crypto.Sha256Hasher
import java.security.SecureRandom

/**
 * The PKCE pair of an OAuth start: a random code verifier and its S256 challenge.
 */
object PkceHelper {

    /** 32 random bytes, URL-safe base64: 43 characters, the shortest verifier PKCE allows. */
    fun generateVerifier(random: SecureRandom): String {
        val bytes = ByteArray(32)
        random.nextBytes(bytes)
        return Base64UrlEncoder.encode(bytes)
    }

    /** The S256 challenge of [verifier]: its SHA-256, URL-safe base64. */
    fun challenge(verifier: String): String =
        Base64UrlEncoder.encode(Sha256Hasher().hash(verifier.toByteArray(Charsets.US_ASCII)))
}
