/*
 * Routes kotlin.random.Random calls to one SecureRandom instance.
 */
package util.random

import java.security.SecureRandom
import kotlin.random.Random

/**
 * A kotlin Random drawing its bits from java.security.SecureRandom.
 */
class SecureRandomImpl : Random() {

    private val impl = SecureRandom()

    override fun nextBits(bitCount: Int): Int {
        // Keeps the top bitCount bits. For 8, ushr 24 leaves 0..255 and the mask is -1. For 0, the
        // shift wraps to 0, the mask is 0, and the result is 0.
        return (impl.nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)
    }

    override fun nextInt(): Int = impl.nextInt()

    override fun nextLong(): Long = impl.nextLong()

    override fun nextBytes(array: ByteArray): ByteArray {
        impl.nextBytes(array)
        return array
    }
}
