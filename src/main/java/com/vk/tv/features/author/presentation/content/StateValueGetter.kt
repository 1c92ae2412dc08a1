/*
 * Exposes a Boolean State as a function; each call reads state.value afresh.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.runtime.State

internal class StateValueGetter(
    private val state: State<Boolean>,
) : () -> Boolean {

    override fun invoke(): Boolean = state.value
}
