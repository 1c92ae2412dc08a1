/*
 * Lazily formats an error message stating that the captured container's id does not belong to the
 * captured chapter's id.
 */
package com.vk.movika.sdk.base.logic.interactor

import com.vk.movika.sdk.base.model.Chapter
import com.vk.movika.sdk.base.model.Container

internal class ContainerNotFromChapterLambda(
    private val chapter: Chapter,
    private val container: Container
) : Function0<String> {
    override fun invoke(): String {
        return "Container ${container.id} is not from chapter ${chapter.id}"
    }
}
