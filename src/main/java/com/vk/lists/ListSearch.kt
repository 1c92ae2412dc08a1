/*
 * Linear search of a list with a predicate, plus a factory for equality predicates.
 */
package com.vk.lists

import app.functions.Function1

/**
 * Example:
 *
 *     fun <T> List<T>.indexOfEntry(mappedItem: ColorEntry<T>): Int {
 *         return ListSearch.indexOfFirst(this, ListSearch.createEqualityPredicate(mappedItem.item))
 *     }
 *
 */
object ListSearch {

    fun <T : Any?> createEqualityPredicate(item: T): Function1<T, Boolean> {
        return EqualityPredicate(item)
    }

    /**
     * Returns the first matching index, scanning from 0, or -1 when nothing matches, including for
     * an empty list.
     */
    fun <T : Any?> indexOfFirst(list: List<T>, predicate: Function1<T, Boolean>): Int {
        for (i in list.indices) {
            if (predicate.invoke(list[i])) {
                return i
            }
        }
        return -1
    }

    private class EqualityPredicate<T : Any?>(private val item: T) : Function1<T, Boolean> {

        /**
         * Uses ==, so equals decides a match and two nulls count as equal.
         */
        override fun invoke(it: T): Boolean {
            return it == item
        }
    }
}
