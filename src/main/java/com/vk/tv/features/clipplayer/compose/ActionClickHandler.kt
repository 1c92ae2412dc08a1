package com.vk.tv.features.clipplayer.compose

import com.vk.tv.features.clipplayer.ClipPlayerAction
import com.vk.tv.features.clipplayer.CloseText

class ActionClickHandler(
    private val onAction: (ClipPlayerAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Every click sends the same CloseText value, with no index or payload.
        onAction(CloseText)
    }
}
