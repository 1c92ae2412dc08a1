/*
 * Decides whether a selection publishes a new value. The companion hands out the shared identity
 * and equality instances, cast to the requested type.
 */
package com.vk.mvi.core.view

fun interface ValueComparator<T> {
    // Returns true when the two values differ.
    fun areEqual(oldValue: T, newValue: T): Boolean

    companion object ValueComparators {
        @Suppress("UNCHECKED_CAST")
        fun <T> identityComparator() = IdentityComparator as ValueComparator<T>
        @Suppress("UNCHECKED_CAST")
        fun <T> equalityComparator() = EqualityComparator as ValueComparator<T>
    }
}
