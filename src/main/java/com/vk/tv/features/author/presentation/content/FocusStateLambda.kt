/*
 * Exposes a Compose boolean state as a function that reads its current value on every call.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.runtime.State

class FocusStateLambda(private val state: State<Boolean>) : () -> Boolean {
    override fun invoke() = state.value
}
