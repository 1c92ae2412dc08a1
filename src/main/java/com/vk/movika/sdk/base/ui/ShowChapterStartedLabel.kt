/*
 * Lazily builds the log line naming the chapter whose show-started action is being handled.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.base.model.Chapter

internal class ShowChapterStartedLabel(private val chapter: Chapter) : () -> String {

    override fun invoke(): String = "handleShowChapterStartedAction: chapterId = ${chapter.id}"
}
