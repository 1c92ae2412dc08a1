package com.vk.tv.features.clipplayer.compose

import com.vk.tv.features.clipplayer.ClipPlayerAction
import com.vk.tv.features.clipplayer.CloseText as DismissAction

class ActionClickHandler(
    private val onAction: (ClipPlayerAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Every click sends the same DismissAction value, with no index or payload.
        onAction(DismissAction)
    }
}
