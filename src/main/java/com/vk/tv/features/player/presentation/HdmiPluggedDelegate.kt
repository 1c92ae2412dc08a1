/*
 * Turns writes to a Boolean property into player actions: a change to true sends HdmiPluggedAction
 * to the fragment, a change to false sends HdmiUnpluggedAction, and writing the current value
 * again sends nothing.
 */
package com.vk.tv.features.player.presentation

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class HdmiPluggedDelegate(initialValue: Boolean, private val fragment: TvPlayerFragment) : ObservableProperty<Boolean>(initialValue) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: Boolean,
        newValue: Boolean,
    ) {
        if (oldValue != newValue) {
            if (newValue) {
                fragment.sendAction(HdmiPluggedAction)
            } else {
                fragment.sendAction(HdmiUnpluggedAction)
            }
        }
    }
}
