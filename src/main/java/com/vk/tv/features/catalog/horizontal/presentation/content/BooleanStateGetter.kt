/*
 * Adapts a Compose Boolean state into a function that returns its current value on each call.
 */
package com.vk.tv.features.catalog.horizontal.presentation.content

import androidx.compose.runtime.State

class BooleanStateGetter(
    private val state: State<Boolean>,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return state.value
    }
}
