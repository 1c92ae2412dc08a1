package listutils

/**
 * A read-only copy of the given strings, or null when there are none.
 */
fun toStringList(list: List<String>?): List<String>? = list?.toList()
