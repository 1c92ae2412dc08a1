package com.vk.movika.sdk.base.logic.processor

import com.vk.movika.sdk.base.model.History
import com.vk.movika.sdk.base.model.InteractionResult
import com.vk.movika.sdk.utils.logD

/**
 * Shortcuts of the game logic over a history that may be missing: each gives null for a null
 * history, else the processor's result.
 */
internal fun HistoryProcessor.navigateHistory(history: History?, chapterId: String): History? =
    HistoryProcessorKt.navigateTo(this, history, chapterId)

internal fun HistoryProcessor.resetHistory(history: History?): History? = HistoryProcessorKt.clear(this, history)

internal fun HistoryProcessor.leaveHistory(history: History?, containerId: String): History? =
    HistoryProcessorKt.leaveContainer(this, history, containerId)

internal fun HistoryProcessor.recordHistory(history: History?, result: InteractionResult): History? =
    HistoryProcessorKt.recordResult(this, history, result)

internal fun HistoryProcessor.forwardHistory(history: History?, chapterInHistoryId: String?): History? =
    history?.let { forwardSession(it, chapterInHistoryId) }

/**
 * Opens a new session on the history of a game that starts; message is logged first.
 */
internal fun HistoryProcessor.openHistory(history: History, message: () -> String): History {
    logD(message = message)
    return forwardSession(history, null)
}
