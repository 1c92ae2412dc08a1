package extensions

/**
 * A lazy value for main-thread use: no lock around the initializer.
 */
fun <T> unsafeLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

/**
 * A lazy value whose initializer runs once and whose result is kept.
 */
fun <T> cachedLazy(initializer: () -> T): Lazy<T> = lazy(initializer)
