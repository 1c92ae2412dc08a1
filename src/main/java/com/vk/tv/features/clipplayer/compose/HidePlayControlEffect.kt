/*
 * Waits 1500 ms, then sets the shared visibility flag to false; cancelling the coroutine during
 * the wait leaves the flag unchanged.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class HidePlayControlEffect(
    private val isPlayControlVisible: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        delay(1500L)
        isPlayControlVisible.value = false
    }
}
