/*
 * Reports true when the two references are not the same object.
 */
package com.vk.mvi.core.view

internal object IdentityComparator: ValueComparator<Any?> {
    override fun areEqual(oldValue: Any?, newValue: Any?) = oldValue !== newValue
}
