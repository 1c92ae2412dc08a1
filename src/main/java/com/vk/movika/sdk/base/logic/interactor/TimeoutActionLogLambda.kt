/*
 * Lazily formats a timeout log line listing the current chapter id, the container's
 * parentChapterId and the container's id. Printing the first two side by side shows whether the
 * container's parent matches the current chapter.
 */
package com.vk.movika.sdk.base.logic.interactor

import com.vk.movika.sdk.base.model.Chapter
import com.vk.movika.sdk.base.model.Container

internal class TimeoutActionLogLambda(
    private val chapter: Chapter,
    private val container: Container
) :
    Function0<String> {
    override fun invoke(): String {
        return "processTimeoutAction: " +
                "currentChapter.id = ${chapter.id}, " +
                "container.parentChapterId = ${container.parentChapterId}, " +
                "container.id = ${container.id}"
    }
}
