/*
 * Action holding a chapter and a time position; invoking it asks the player to schedule that
 * chapter's container events from that position.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.base.model.Chapter

private class PlayChapterContainersAction(
    private val player: CoreInteractivePlayer,
    private val chapter: Chapter,
    private val position: Long
) : () -> Unit {
    override fun invoke() {
        player.scheduleContainerEvents(
            list = chapter.containers,
            timePosition = position
        )
    }
}
