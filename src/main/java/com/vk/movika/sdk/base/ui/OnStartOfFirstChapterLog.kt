package com.vk.movika.sdk.base.ui

/**
 * Yields a constant log text for the first chapter's start, as a function.
 */
private object OnStartOfFirstChapterLog : () -> String {
    override fun invoke(): String = "onStartOfFirstChapter"
}
