/*
 * Supplies a log line naming the started chapter's id; the text is built on each invoke.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.base.model.Chapter

internal class ChapterStartedLabel(private val chapter: Chapter) : () -> String {

    override fun invoke(): String {
        return "handleShowChapterStartedAction: chapterId = ${chapter.id}"
    }
}
