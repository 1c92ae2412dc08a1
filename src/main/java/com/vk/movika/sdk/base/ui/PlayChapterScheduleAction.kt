/*
 * Deferred action that asks the player to schedule events for all of the chapter's containers,
 * starting at the stored position.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.base.model.Chapter

private class PlayChapterScheduleAction(
    private val player: CoreInteractivePlayer,
    private val chapter: Chapter,
    private val position: Long,
) : () -> Unit {
    override fun invoke() {
        player.scheduleContainerEvents(chapter.containers, position)
    }
}
