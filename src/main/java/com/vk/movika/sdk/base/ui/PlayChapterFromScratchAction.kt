/*
 * Deferred action that, when invoked, schedules all of the chapter's containers on the player from
 * the stored time position.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.base.model.Chapter

internal class PlayChapterFromScratchAction(
    private val player: CoreInteractivePlayer,
    private val chapter: Chapter,
    private val position: Long
) : Function0<Unit> {
    override fun invoke() {
        player.scheduleContainerEvents(
            list = chapter.containers,
            timePosition = position
        )
    }
}
