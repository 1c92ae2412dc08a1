/*
 * Applies a chapter to a HistoryEditor: enters the named container, then navigates to it, then
 * removes trail entries for every container id in the chapter.
 */
package com.vk.movika.sdk.base.logic.interactor

import com.vk.movika.sdk.base.logic.processor.HistoryEditor
import com.vk.movika.sdk.base.model.Chapter
import com.vk.movika.sdk.base.model.Container

internal class ApplyChapterContainersLambda(
    val name: String,
    val chapter: Chapter
) : Function1<HistoryEditor, Unit> {
    override fun invoke(historyEditor: HistoryEditor) {
        historyEditor.enterContainer(name)
        historyEditor.navigate(name)
        historyEditor.removeTrail(chapter.containers.map(Container::id))
    }
}
