/*
 * Lazily builds a one-line debug message describing the next-chapter handling state.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.base.model.Chapter

internal class NextChapterStateLabel(
    private val playNextChapter: Boolean,
    private val requestedChapter: Chapter,
    private val player: CoreInteractivePlayer,
    private val enqueuedSame: Boolean,
    private val inPlayerChapter: Chapter?
) : () -> String {

    override fun invoke(): String {
        return buildString {
            append("handleNextChapterState: ")
            // The fields are joined with ", ". enqueuedSetNextChapterId is read from the player
            // when the label is invoked, not when it is built. A null inPlayerChapter prints as
            // null.
            append(
                listOf(
                    "isPlayNextChapter = $playNextChapter",
                    "requestedNextChapter = ${requestedChapter.id}",
                    "enqueuedSetNextChapterId = ${player.innerState.enqueuedSetNextChapterId}",
                    "isEnqueuedSame = $enqueuedSame",
                    "inPlayerNextChapter = ${inPlayerChapter?.id}"
                ).joinToString(", ")
            )
        }
    }
}
