package extensions

/** True for a null or an empty collection. */
fun <T> Collection<T>?.isEmptyOrNull(): Boolean = this == null || isEmpty()

/** The list, or an empty list for null. */
fun <T> List<T>?.orEmptyList(): List<T> = this ?: emptyList()
