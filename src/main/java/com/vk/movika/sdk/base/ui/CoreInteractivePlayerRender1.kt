/*
 * Builds text describing a render state and the player's playing chapter, read at invocation
 * rather than at construction.
 */
package com.vk.movika.sdk.base.ui

import kotlin.jvm.functions.Function0

internal class CoreInteractivePlayerRender1(
    private val player: CoreInteractivePlayer,
    private val state: RenderState
) : Function0<String> {

    /**
     * Joins three parts with tab-newline separators, and the chapter id part reads null when no
     * chapter is playing.
     */
    override fun invoke() = listOf(
        "render: ",
        "state = $state",
        "InteractivePlayerView@currentChapter.id = ${player.playingChapter?.id}"
    ).joinToString("\t\n")
}
