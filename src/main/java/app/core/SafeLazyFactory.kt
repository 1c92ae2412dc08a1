package app.core

/**
 * Makes lazy values that are safe to read from several threads: the initializer runs once.
 */
object SafeLazyFactory {
    @JvmStatic
    fun <T> createSafeLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer)
}
