/*
 * Supplies, on invoke, the fixed log text for a seek to the start of the chapter.
 */
package com.vk.movika.sdk.base.ui

internal object SeekToChapterStartLog : Function0<String> {
    override fun invoke(): String = "seekToChapterStart"
}
