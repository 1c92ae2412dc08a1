package com.vk.tv.features.player.presentation.components.settings

import com.vk.tv.features.player.presentation.DebugItemSelected
import com.vk.tv.features.player.presentation.PresentationEvent

import app.tv.timeline.VideoSourceProvider

/**
 * Reports a click on a debug list item as [DebugItemSelected].
 */
class DebugItemClickAction(
    private val onAction: (PresentationEvent) -> Unit,
    private val item: VideoSourceProvider
) : () -> Unit {
    override fun invoke() {
        // The item is captured when the action is built, so clicks report that setting.
        onAction(DebugItemSelected(item))
    }
}
