/*
 * Builds, on invoke, a log line naming the id of the chapter being made current.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.base.model.Chapter

internal class PlayChapterFromScratchLog(
    private val chapter: Chapter
) : Function0<String> {
    override fun invoke(): String = "playChapter: update current chapter with id ${chapter.id}"
}
