/*
 * Builds a one-line debug summary of next-chapter handling from its flags, the requested chapter
 * id and the in-player chapter id.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.base.model.Chapter

private class HandleNextChapterStateLog(
    private val isPlayNextChapter: Boolean,
    private val requestedChapter: Chapter,
    private val player: CoreInteractivePlayer,
    private val isEnqueuedSame: Boolean,
    private val inPlayerChapter: Chapter?,
) : () -> String {
    /**
     * The enqueued id is read from the player when the text is built, not when this object is
     * created; a null inPlayerChapter prints as null.
     */
    override fun invoke(): String = "handleNextChapterState: ${listOf(
        "isPlayNextChapter = $isPlayNextChapter",
        "requestedNextChapter = ${requestedChapter.id}",
        "enqueuedSetNextChapterId = ${player.innerState.enqueuedSetNextChapterId}",
        "isEnqueuedSame = $isEnqueuedSame",
        "inPlayerNextChapter = ${inPlayerChapter?.id}",
    ).joinToString(", ")}"
}
