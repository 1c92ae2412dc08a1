/*
 * Lazily formats a chapter-switch log line as order:id pairs for the source and target chapters.
 * For example, fromChapter with order 2 and id a, and toChapter with order 3 and id b, give
 * current = 2:a, next = 3:b.
 */
package com.vk.movika.sdk.base.logic.interactor

import com.vk.movika.sdk.base.logic.dto.SwitchChapterCommand

internal class SwitchChapterActionLogLambda(private val action: SwitchChapterCommand) : Function0<String> {
    override fun invoke(): String {
        val currentOrder = action.fromChapter.order
        val currentId = action.fromChapter.id
        val nextOrder = action.toChapter.order
        val nextId = action.toChapter.id
        return "processSwitchChapterAction: current = $currentOrder:$currentId, next = $nextOrder:$nextId"
    }
}
