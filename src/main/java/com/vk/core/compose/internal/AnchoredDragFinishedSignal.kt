package com.vk.core.compose.internal

import java.util.concurrent.CancellationException

/**
 * Сигнал о завершении перетаскивания с якорями.
 */
internal class AnchoredDragFinishedSignal : CancellationException("Anchored drag finished") {
    /**
     * Skips stack capture, so throwing this drag-end signal stays cheap.
     */
    override fun fillInStackTrace(): Throwable {
        // Убираем стек вызовов
        stackTrace = emptyArray()
        return this
    }
}
