package com.vk.tv.features.clipplayer.compose

import com.vk.tv.features.clipplayer.ClipPlayerAction
import com.vk.tv.features.clipplayer.DelayBeforeNextClipExpired

class ButtonClickEmitter(
    private val onAction: (ClipPlayerAction) -> Unit
) : () -> Unit {

    /**
     * Each invocation forwards DelayBeforeNextClipExpired; the callback is its only state.
     */
    override fun invoke() {
        onAction(DelayBeforeNextClipExpired)
    }
}
