package util

/**
 * List helpers of the catalog DTO readers.
 */
object ListUtils {

    /** A list of the given items, or null when there is none (keeps a nullable field nullable). */
    @JvmStatic
    fun <T> from(items: List<T>?): List<T>? = items?.toList()
}
