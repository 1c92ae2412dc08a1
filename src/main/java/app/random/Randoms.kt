/*
 * Helpers for random ranges: seeded factories, an empty-range check, floor of log base 2, and an
 * inclusive-range draw that handles bounds at the Int limits.
 */
package app.random

import kotlin.random.Random

fun Random(seed: Int): Random =
    kotlin.random.Random(seed)

fun Random(seed: Long): Random =
    kotlin.random.Random(seed)

fun rangeEmptyMessage(from: Any, until: Any): String =
    "Random range is empty: [$from, $until)."

fun checkRange(fromInclusive: Int, untilExclusive: Int) {
    require(untilExclusive > fromInclusive) { rangeEmptyMessage(fromInclusive, untilExclusive) }
}

/**
 * For x = 8 there are 28 leading zeros, giving 3; for x = 0 the result is -1.
 */
fun floorLog2(x: Int): Int = 31 - Integer.numberOfLeadingZeros(x)

fun Random.nextIntInRange(range: IntRange): Int {
    if (range.isEmpty())
        throw IllegalArgumentException("Cannot get random in empty range: $range")
    return if (range.endInclusive < Int.MAX_VALUE) {
        nextInt(range.start, range.endInclusive + 1)
    } else if (range.start > Int.MIN_VALUE) {
        // Shifts the range down by one so the exclusive bound fits: 0..Int.MAX_VALUE draws from
        // [-1, MAX_VALUE) and adds 1.
        nextInt(range.start - 1, range.endInclusive) + 1
    } else {
        nextInt()
    }
}

// Keeps the upper bitCount bits of from; gives 0 when bitCount is 0.
fun takeUpperBits(from: Int, bitCount: Int): Int =
    (from ushr (32 - bitCount)) and (-bitCount shr 31)
