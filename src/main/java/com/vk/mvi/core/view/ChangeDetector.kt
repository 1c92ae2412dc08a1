/*
 * Decides whether a value changed; the default instance counts any unequal pair as a change.
 */
package com.vk.mvi.core.view

public fun interface ChangeDetector<in T> {
    public fun isChanged(old: T, new: T): Boolean

    public companion object {
        public fun <T> defaultDetector(): ChangeDetector<T> {
            return NotEqualDetector
        }
    }
}
