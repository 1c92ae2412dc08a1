package com.vk.movika.sdk.base.ui

import kotlin.jvm.functions.Function0

internal class CoreInteractivePlayerRender1(
    private val player: CoreInteractivePlayer,
    private val state: UiState
) : Function0<String> {

    /**
     * Parts are joined with a tab and a newline, and a missing current chapter prints as null.
     */
    override fun invoke() = listOf(
        "render: ",
        "state = $state",
        "InteractivePlayerView@currentChapter.id = ${player.currentChapter?.id}"
    ).joinToString("\t\n")
}
