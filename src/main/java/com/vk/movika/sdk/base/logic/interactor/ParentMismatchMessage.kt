/*
 * Builds the log text for a container timeout where the container's parentChapterId differs from
 * the current chapter's id, showing both values.
 */
package com.vk.movika.sdk.base.logic.interactor

import com.vk.movika.sdk.base.model.Chapter
import com.vk.movika.sdk.base.model.Container

internal class ParentMismatchMessage(private val chapter: Chapter, private val container: Container) : () -> String {
    override fun invoke(): String =
        "processContainerTimeout: currentContainer.parentChapterId (${container.parentChapterId}) != currentChapter.id (${chapter.id})"
}
