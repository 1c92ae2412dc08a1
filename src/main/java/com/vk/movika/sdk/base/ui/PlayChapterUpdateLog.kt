package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.base.model.Chapter

/**
 * Builds a log text that reports the id of the chapter being made current.
 */
private class PlayChapterUpdateLog(private val chapter: Chapter) : () -> String {
    override fun invoke(): String = "playChapter: update current chapter with id ${chapter.id}"
}
