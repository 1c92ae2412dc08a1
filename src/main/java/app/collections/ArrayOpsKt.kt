/*
 * Array helpers for generic collections: allocating null-filled arrays with an erased element
 * type, copying, clearing slots, and comparing, hashing and printing a slice given by offset and
 * length.
 */
package app.collections

import java.util.Arrays

/**
 * Throws for a negative size. The array is really Array<Any?> at runtime, so it must only be used
 * through the erased E.
 */
internal fun <E> arrayOfNulls(size: Int): Array<E?> {
    if (size < 0) throw IllegalArgumentException("capacity must be non-negative.")
    @Suppress("UNCHECKED_CAST")
    return kotlin.arrayOfNulls<Any?>(size) as Array<E?>
}

internal fun <T> copyArray(array: Array<T>, newSize: Int): Array<T> {
    return Arrays.copyOf(array, newSize)
}

internal fun <E> clearSlot(array: Array<E?>, index: Int) {
    array[index] = null
}

internal fun <E> clearRange(array: Array<E?>, fromIndex: Int, toIndex: Int) {
    for (i in fromIndex until toIndex) {
        clearSlot(array, i)
    }
}

internal fun <T> rangeEquals(array: Array<T>, offset: Int, length: Int, other: List<*>): Boolean {
    if (length != other.size) return false
    for (i in 0 until length) {
        if (array[offset + i] != other[i]) return false
    }
    return true
}

/**
 * Uses the List.hashCode formula, so a slice equal to a list hashes the same: [1, 2] gives 31 *
 * (31 + 1) + 2 = 994.
 */
internal fun <T> rangeHashCode(array: Array<T>, offset: Int, length: Int): Int {
    var result = 1
    for (i in 0 until length) {
        result = 31 * result + (array[offset + i]?.hashCode() ?: 0)
    }
    return result
}

internal fun <T> rangeToString(array: Array<T>, offset: Int, length: Int, thisCollection: Collection<T>): String {
    val sb = StringBuilder(2 + length * 3)
    sb.append("[")
    for (i in 0 until length) {
        if (i > 0) {
            sb.append(", ")
        }
        // The identity check prints a collection that contains itself as a marker instead of
        // recursing into its own toString.
        if (array[offset + i] === thisCollection) {
            sb.append("(this Collection)")
        } else {
            sb.append(array[offset + i])
        }
    }
    sb.append("]")
    return sb.toString()
}
