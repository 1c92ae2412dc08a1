/*
 * Reports true when the values differ by equals, per ValueComparator's contract.
 */
package com.vk.mvi.core.view

internal object EqualityComparator: ValueComparator<Any?> {
    override fun areEqual(oldValue: Any?, newValue: Any?) = oldValue != newValue
}
