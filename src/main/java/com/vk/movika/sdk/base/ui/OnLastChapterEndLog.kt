package com.vk.movika.sdk.base.ui

/**
 * Yields a constant log text for the last chapter's end, as a function.
 */
private object OnLastChapterEndLog : () -> String {
    override fun invoke(): String = "onLastChapterEnd"
}
