package util

/**
 * The items keyed by keySelector; of items with the same key the last one stays.
 */
inline fun <T, K> Iterable<T>.toMapBy(keySelector: (T) -> K): Map<K, T> = associateBy(keySelector)
