/*
 * Finds the last element a stepped progression actually reaches, for Int and Long, using a modulo
 * that never goes negative. The adjust functions pull last toward first to the nearest value
 * congruent to first modulo step. They throw IllegalArgumentException when step is zero.
 */
package app.util

// Difference of the arguments modulo [step], never negative.
public fun getLastIntInProgression(start: Int, end: Int, step: Int): Int {
    return positiveMod(positiveMod(start, step) - positiveMod(end, step), step)
}

public fun getLastLongInProgression(start: Long, end: Long, step: Long): Long {
    return positiveModLong(positiveModLong(start, step) - positiveModLong(end, step), step)
}

public fun adjustIntLastElement(first: Int, last: Int, step: Int): Int {
    return when {
        // Example: with first 0, last 10 and step 3, positiveMod(10,3) is 1 and positiveMod(0,3)
        // is 0, so the result is 10 - 1 = 9, matching 0, 3, 6, 9.
        step > 0 -> if (first >= last) last else last - getLastIntInProgression(last, first, step)
        // Example: with first 10, last 0 and step -3, the gap is positiveMod(1 - 0, 3) = 1, so the
        // result is 0 + 1 = 1, matching 10, 7, 4, 1.
        step < 0 -> if (first <= last) last else last + getLastIntInProgression(first, last, -step)
        else -> throw IllegalArgumentException("Step is zero.")
    }
}

public fun adjustLongLastElement(first: Long, last: Long, step: Long): Long {
    return when {
        step > 0 -> if (first >= last) last else last - getLastLongInProgression(
            last,
            first,
            step
        )
        step < 0 -> if (first <= last) last else last + getLastLongInProgression(
            first,
            last,
            -step
        )
        else -> throw IllegalArgumentException("Step is zero.")
    }
}

public fun positiveMod(a: Int, b: Int): Int {
    val mod = a % b
    // Kotlin's % keeps the sign of a, so for a positive b a negative remainder is shifted up. For
    // example, -7 % 3 is -1, which becomes 2.
    return if (mod >= 0) mod else mod + b
}

public fun positiveModLong(a: Long, b: Long): Long {
    val mod = a % b
    return if (mod >= 0L) mod else mod + b
}
