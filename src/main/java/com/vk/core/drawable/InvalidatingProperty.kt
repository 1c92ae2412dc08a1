/*
 * A delegate for Int properties that marks its owning DirtyTrackingDrawable dirty through setDirty
 * after every assignment, including one that stores an equal value.
 */
package com.vk.core.drawable

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class InvalidatingProperty(initialValue: Int, private val owner: DirtyTrackingDrawable) :
    ObservableProperty<Int>(initialValue) {
    // Flags the owner whenever the observed value changes.
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        DirtyTrackingDrawable.setDirty(owner, true)
    }
}
