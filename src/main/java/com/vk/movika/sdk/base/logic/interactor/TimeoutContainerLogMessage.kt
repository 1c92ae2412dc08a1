/*
 * Builds the log text for a container timeout, showing the current chapter id, the container's
 * parent chapter id and the container id, built only when invoked.
 */
package com.vk.movika.sdk.base.logic.interactor

import com.vk.movika.sdk.base.model.Chapter
import com.vk.movika.sdk.base.model.Container

internal class TimeoutContainerLogMessage(private val chapter: Chapter, private val container: Container) : () -> String {
    override fun invoke(): String {
        return "processContainerTimeout: currentChapter.id = ${chapter.id}, container.parentChapterId = ${container.parentChapterId}, container.id = ${container.id}"
    }
}
