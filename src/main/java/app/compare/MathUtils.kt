/*
 * Variadic min and max helpers that fold Math.min or Math.max over the extra values, starting from
 * the required first argument.
 */
@file:JvmName("MathUtils")

package app.compare

/**
 * With no extra values, a is returned unchanged.
 */
public fun minFloat(a: Float, vararg ints: Float): Float {
    var min = a
    for (i in ints) {
        min = Math.min(min, i)
    }
    return min
}

public fun maxFloat(a: Float, vararg ints: Float): Float {
    var max = a
    for (i in ints) {
        max = Math.max(max, i)
    }
    return max
}

public fun maxInt(a: Int, vararg ints: Int): Int {
    var max = a
    for (i in ints) {
        max = Math.max(max, i)
    }
    return max
}
