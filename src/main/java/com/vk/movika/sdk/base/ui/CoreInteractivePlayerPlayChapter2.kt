/*
 * When invoked, asks the player to schedule the chapter's container events from the position
 * captured at construction.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.base.model.Chapter

import kotlin.jvm.functions.Function0

internal class CoreInteractivePlayerPlayChapter2(
    private val player: CoreInteractivePlayer,
    private val chapter: Chapter,
    private val position: Long
) : Function0<Unit> {

    override fun invoke() {
        player.scheduleContainerEvents(chapter.containers, position)
    }
}
