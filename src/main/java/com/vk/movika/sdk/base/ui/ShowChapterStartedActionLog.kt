package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.base.model.Chapter

/**
 * Builds a log text that names the id of the chapter whose start is being handled.
 */
private class ShowChapterStartedActionLog(private val chapter: Chapter) : () -> String {
    override fun invoke(): String = "handleShowChapterStartedAction: chapterId = ${chapter.id}"
}
