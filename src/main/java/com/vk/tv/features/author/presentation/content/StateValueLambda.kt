package com.vk.tv.features.author.presentation.content

import androidx.compose.runtime.State as c2_2

/**
 * Reads state.value anew on every call rather than capturing it once.
 */
class StateValueLambda(
    private val state: c2_2<Boolean>,
) : () -> Boolean {
    override fun invoke() = state.value
}
