package common

/**
 * Lazy values whose initializer runs once, on first access.
 */
object LazyFactory {

    @JvmStatic
    fun <T> create(initializer: () -> T): Lazy<T> = lazy(initializer)
}
