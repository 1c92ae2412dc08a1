package crypto

import java.security.MessageDigest

/**
 * The SHA-256 digest of a byte array.
 */
class Sha256Hasher {
    fun hash(bytes: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(bytes)
}
