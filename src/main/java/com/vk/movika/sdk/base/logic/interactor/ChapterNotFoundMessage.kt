/*
 * Builds the log text for a chapter id the manifest does not contain.
 */
package com.vk.movika.sdk.base.logic.interactor

internal class ChapterNotFoundMessage(private val chapterId: String) : () -> String {
    override fun invoke() = "Manifest does not contain chapter with id $chapterId"
}
