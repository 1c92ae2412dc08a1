/*
 * Null-aware comparison plus comparator getters that cast shared singletons instead of allocating
 * a new Comparator on each call.
 */
@file:JvmName("ComparableUtils")

package app.compare

public fun <T : Comparable<*>> compareNullable(e: T?, other: T?): Int {
    // The same reference, including both null, compares equal; otherwise null sorts first.
    if (e === other) return 0
    if (e == null) return -1
    if (other == null) return 1

    @Suppress("UNCHECKED_CAST")
    return (e as Comparable<Any>).compareTo(other)
}

@Suppress("UNCHECKED_CAST")
fun <T : Comparable<T>> naturalOrder(): Comparator<T> {
    return NaturalOrder as Comparator<T>
}

@Suppress("UNCHECKED_CAST")
fun <T : Comparable<T>> reverseOrder(): Comparator<T> {
    return ReverseOrder as Comparator<T>
}
