/*
 * Wraps a State<Boolean> as a () -> Boolean that reads state.value again on every call.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.runtime.State

class StateValueLambda(
    private val state: State<Boolean>,
) : () -> Boolean {
    override fun invoke() = state.value
}
