/*
 * Exposes a Compose Boolean State as a no-argument function returning its current value.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.runtime.State

class BooleanStateGetter(
    private val state: State<Boolean>,
) : () -> Boolean {
    override fun invoke() = state.value
}
