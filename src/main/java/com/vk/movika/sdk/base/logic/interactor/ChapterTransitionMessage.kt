/*
 * Builds the log text for a chapter transition, reading the source and target chapter ids from the
 * command when invoked.
 */
package com.vk.movika.sdk.base.logic.interactor

import com.vk.movika.sdk.base.logic.dto.SwitchChapterCommand

internal class ChapterTransitionMessage(private val transition: SwitchChapterCommand) : () -> String {
    override fun invoke(): String {
        return "processEndChapterAction: current = ${transition.fromChapter.id}, next = ${transition.toChapter.id}"
    }
}
