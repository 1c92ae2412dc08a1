package com.vk.core.extensions

fun <T> List<T>.withoutNulls(): List<T> = filterNotNull()

fun <T> List<T>.nullIfEmpty(): List<T>? = takeIf { it.isNotEmpty() }

/**
 * An out-of-range index returns an equal copy of the list.
 */
fun <E> List<E>.withoutIndex(index: Int) = filterIndexed { i, _ -> i != index }

/** If list is already an ArrayList, it won't make a copy **/
fun <E> List<E>.copyIfImmutable() = if (this is ArrayList) {
    // In this branch, mutating the result also mutates the receiver.
    this
} else {
    toMutableList()
}
