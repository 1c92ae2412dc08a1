/*
 * Single shared message supplier that returns a constant text.
 */
package com.vk.movika.sdk.base.ui

internal object OnStartOfFirstChapterMessage : () -> String {
    override fun invoke(): String = "onStartOfFirstChapter"
}
