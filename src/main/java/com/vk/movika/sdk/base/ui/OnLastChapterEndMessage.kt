/*
 * Single shared message supplier that returns a constant text.
 */
package com.vk.movika.sdk.base.ui

internal object OnLastChapterEndMessage : () -> String {
    override fun invoke(): String = "onLastChapterEnd"
}
