/*
 * Builds a diagnostic line for next-chapter handling from the given flags, the chapters and the
 * player's queued chapter id.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.base.model.Chapter

internal class NextChapterStateMessage(private val isPlayNextChapter: Boolean,
                                       private val requestedNextChapter: Chapter,
                                       private val player: CoreInteractivePlayer,
                                       private val isEnqueuedSame: Boolean,
                                       private val inPlayerNextChapter: Chapter?) : () -> String {
    override fun invoke(): String {
        // The enqueued id is read from player.innerState on each invoke, not when this object is
        // built.
        val elements = arrayOf(
                "isPlayNextChapter = $isPlayNextChapter",
                "requestedNextChapter = ${requestedNextChapter.id}",
                "enqueuedSetNextChapterId = ${player.innerState.enqueuedSetNextChapterId}",
                "isEnqueuedSame = $isEnqueuedSame",
                "inPlayerNextChapter = ${inPlayerNextChapter?.id}"
        )
        // Parts are joined with ", ", and a null next chapter prints as "inPlayerNextChapter =
        // null".
        return "handleNextChapterState: ${elements.joinToString(separator = ", ")}"
    }
}
