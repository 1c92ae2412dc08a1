package com.vk.tv.features.clipplayer.compose

import com.vk.tv.features.clipplayer.OnClickBack
import com.vk.tv.features.clipplayer.ClipPlayerAction

/**
 * Each invocation forwards OnClickBack; the callback is its only state.
 */
class ClickEmitter(
    private val onAction: (ClipPlayerAction) -> Unit
) : () -> Unit {

    override fun invoke() {
        onAction(OnClickBack)
    }
}
