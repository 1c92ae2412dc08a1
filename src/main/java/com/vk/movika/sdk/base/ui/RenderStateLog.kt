/*
 * Builds a render log from the state and the player's playing chapter id, read when invoked and
 * joined by tab-newline; no chapter prints null.
 */
package com.vk.movika.sdk.base.ui

private class RenderStateLog(
    private val state: RenderState,
    private val player: CoreInteractivePlayer
) : () -> String {
    override fun invoke(): String =
        listOf(
            "render: ",
            "state = $state",
            "InteractivePlayerView@currentChapter.id = ${player.playingChapter?.id}"
        ).joinToString("\t\n")
}
