/*
 * Exposes a Boolean compose state as a plain function, reading its current value on each call.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.runtime.State

internal class StateValueSupplier(private val state: State<Boolean>) : () -> Boolean {
    override operator fun invoke(): Boolean = state.value
}
