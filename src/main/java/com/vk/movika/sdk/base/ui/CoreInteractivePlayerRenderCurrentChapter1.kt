package com.vk.movika.sdk.base.ui

import kotlin.jvm.functions.Function0

internal class CoreInteractivePlayerRenderCurrentChapter1(
    private val player: CoreInteractivePlayer,
    private val state: UiState
) : Function0<Boolean> {

    override fun invoke(): Boolean {
        // Flags of the last rendered state win; the new state is used only when nothing was rendered yet
        val lastRenderState = player.lastRenderState
        // Example: if the last state has isChapterChanged false and isInInteractionScreen true,
        // the result is true whatever the new state holds.
        return (lastRenderState?.isChapterChanged ?: state.isChapterChanged) ||
            (player.lastRenderState?.isInInteractionScreen ?: state.isInInteractionScreen)
    }
}
