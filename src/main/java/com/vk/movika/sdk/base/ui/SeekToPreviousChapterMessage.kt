/*
 * Returns fixed message text naming the seek-to-previous-chapter action.
 */
package com.vk.movika.sdk.base.ui

internal object SeekToPreviousChapterMessage : () -> String {
    override fun invoke(): String {
        return "seekToPreviousChapter"
    }
}
