package com.vk.movika.sdk.base.ui

/**
 * Creates a log message about rendering
 *
 * @property state state being rendered
 * @property player current interactive player
 */
internal class RenderStateMessage(
    private val state: RenderState,
    private val player: CoreInteractivePlayer
) : () -> String {
    /**
     * State is captured at construction, but the chapter id is read when invoked.
     */
    override fun invoke(): String {
        // Joined with tab plus newline: three lines, the first two ending in a tab.
        return listOf(
            "render: ",
            "state = $state",
            "InteractivePlayerView@currentChapter.id = ${this.player.playingChapter?.id}",
        ).joinToString("\t\n")
    }
}
