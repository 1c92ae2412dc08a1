/*
 * Wraps a Boolean state as a function that reads its current value on each call.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.runtime.State

internal class VideoListVisibilityState(
    private val state: State<Boolean>,
) : () -> Boolean {
    override fun invoke(): Boolean = state.value
}
