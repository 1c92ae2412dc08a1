package scoping

/**
 * A component's scoped member: built on first read, then the same instance for the component's life.
 */
fun <T> scoped(initializer: () -> T): Lazy<T> = lazy(initializer)
