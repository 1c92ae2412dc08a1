/*
 * Exposes a Boolean state as a lambda that reads its current value on each call.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.runtime.State

class ScrollStateProvider(
    private val state: State<Boolean>,
) : Function0<Boolean> {

    override fun invoke(): Boolean = state.value
}
