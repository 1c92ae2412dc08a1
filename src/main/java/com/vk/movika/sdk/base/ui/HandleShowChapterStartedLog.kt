/*
 * Lazy log message naming the chapter id, which is read only when it is invoked.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.base.model.Chapter

internal class HandleShowChapterStartedLog(
    private val chapter: Chapter
) : () -> String {
    override fun invoke(): String = "handleShowChapterStartedAction: chapterId = ${chapter.id}"
}
