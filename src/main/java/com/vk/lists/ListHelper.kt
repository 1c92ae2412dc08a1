package com.vk.lists

/**
 * Predicates and searches over list items for the data sets.
 */
class ListHelper {

    fun <T> equalTo(model: T): (T) -> Boolean = { it == model }

    /** Index of the first item that [predicate] accepts, or -1. */
    fun <T> indexOfFirst(items: List<T>, predicate: (T) -> Boolean): Int = items.indexOfFirst(predicate)

    companion object {
        @JvmField
        val instance = ListHelper()
    }
}
