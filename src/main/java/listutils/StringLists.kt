package listutils

/**
 * A read-only copy of the given strings, or null when there are none.
 */
fun toStringList(list: List<String>?): List<String>? = list?.toList()

/**
 * A read-only copy of the list, so later changes to a mutable source do not show through.
 */
fun <T> List<T>.toReadOnlyList(): List<T> = toList()
