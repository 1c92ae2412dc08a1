/*
 * Factory for ViewFieldDelegate that by default notifies on every write and has no change
 * callback.
 */
@file:JvmName("ViewFieldDelegateKt")

package com.vk.movika.sdk.android.defaultplayer.utils

import android.view.View

internal fun <T> viewFieldDelegate(
    view: View,
    field: T,
    checkEquals: Boolean = false,
    onChange: ((T) -> Unit)? = null,
): ViewFieldDelegate<T> = ViewFieldDelegate(view, checkEquals, field, onChange)
