/*
 * Hides the play control 1.5 seconds after execute starts, unless its coroutine is cancelled
 * first.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class PlayControlHider(
    private val isPlayControlVisible: MutableState<Boolean>,
) {
    suspend fun execute() {
        delay(1500L)
        isPlayControlVisible.value = false
    }
}
