/*
 * Supplies, on invoke, the fixed log text for a seek to the previous chapter.
 */
package com.vk.movika.sdk.base.ui

internal object SeekToPreviousChapterLog : Function0<String> {
    override fun invoke(): String = "seekToPreviousChapter"
}
