/*
 * Stores a delegated property's value, reports it to the optional callback at construction and on
 * each accepted write, and invalidates the view after writes.
 */
package com.vk.movika.sdk.android.defaultplayer.utils

import android.view.View
import kotlin.reflect.KProperty

/**
 * Property delegate that notifies [onChange] and invalidates [view] whenever the value is set.
 */
internal class ViewFieldDelegate<T>(
    private val view: View,
    private val checkEquals: Boolean,
    private var field: T,
    private val onChange: ((T) -> Unit)?,
) {

    /**
     * The initial value is reported once, before any assignment.
     */
    init {
        onChange?.invoke(field)
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = field

    operator fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: T,
    ) {
        if (checkEquals) {
            // With checkEquals, an equal value returns early, which skips both the callback and
            // the invalidate.
            if (field == value) {
                return
            }
            field = value
            onChange?.invoke(field)
        } else {
            field = value
            onChange?.invoke(field)
        }

        view.invalidate()
    }
}
