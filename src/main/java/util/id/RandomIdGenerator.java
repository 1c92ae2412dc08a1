/*
 * Singleton producing random base-36 ids from a uniform unsigned 32-bit or 64-bit value drawn from
 * Kotlin's default Random.
 */
package util.id;

import kotlin.random.URandomKt;

import java.math.BigInteger;

import kotlin.random.Random;

public final class RandomIdGenerator {
    public static final RandomIdGenerator INSTANCE = new RandomIdGenerator();

    public final String randomIntId() {
        // Unsigned decimal text keeps BigInteger non-negative; the maximum 4294967295 becomes
        // 1z141z3.
        return new BigInteger(Integer.toUnsignedString(URandomKt.nextUInt(Random.Default)), 10).toString(36);
    }

    public final String randomLongId() {
        return new BigInteger(Long.toUnsignedString(URandomKt.nextULong(Random.Default)), 10).toString(36);
    }
}
