package com.vk.core.extensions

/**
 * Runs [action] on each element; an element whose action throws goes to [onError] and the rest still
 * run.
 */
inline fun <T> Iterable<T>.forEachSafe(onError: (Throwable) -> Unit, action: (T) -> Unit) {
    for (element in this) {
        try {
            action(element)
        } catch (e: Throwable) {
            onError(e)
        }
    }
}
