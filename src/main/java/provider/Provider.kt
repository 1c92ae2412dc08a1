package provider

/**
 * Gives a value of type [T] on each read of [value].
 */
interface Provider<T> {
    val value: T
}
