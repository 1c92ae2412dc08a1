package didelegate

/**
 * A component's dependency, created by init on first access and kept for the owner's lifetime.
 */
@Suppress("UNUSED_PARAMETER")
fun <T> dependency(owner: Any, init: () -> T): Lazy<T> = lazy(init)
