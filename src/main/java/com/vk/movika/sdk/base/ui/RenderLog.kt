/*
 * Builds, on invoke, a render log holding the state and the player's current chapter id, which
 * prints as null when no chapter is set.
 */
package com.vk.movika.sdk.base.ui

internal class RenderLog(
    private val player: CoreInteractivePlayer,
    private val state: RenderState
) : Function0<String> {
    override fun invoke(): String {
        // Joining with a tab and a newline puts each part on its own indented line.
        return listOf(
            "render: ",
            "state = $state",
            "InteractivePlayerView@currentChapter.id = ${player.currentChapter?.id}"
        ).joinToString("\t\n")
    }
}
