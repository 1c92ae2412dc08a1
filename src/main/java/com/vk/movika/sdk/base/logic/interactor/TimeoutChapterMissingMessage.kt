/*
 * Builds the log text for a container timeout when the state's chapter id cannot be found.
 */
package com.vk.movika.sdk.base.logic.interactor

import com.vk.movika.sdk.base.logic.GameLogicState

internal class TimeoutChapterMissingMessage(private val state: GameLogicState) : () -> String {
    override fun invoke() = "processContainerTimeout: ${"Can not find chapter with id ${state.chapterId}"}"
}
