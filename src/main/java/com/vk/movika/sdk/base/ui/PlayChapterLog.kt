/*
 * Builds the log line naming a chapter's id; the id is read when invoked, not at construction.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.base.model.Chapter

private class PlayChapterLog(
    private val chapter: Chapter
) : () -> String {
    override fun invoke(): String {
        return "playChapter: update current chapter with id ${chapter.id}"
    }
}
