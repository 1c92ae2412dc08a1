/*
 * Returns fixed message text naming the seek-to-chapter-start action.
 */
package com.vk.movika.sdk.base.ui

internal object SeekToChapterStartMessage : () -> String {
    override fun invoke(): String {
        return "seekToChapterStart"
    }
}
