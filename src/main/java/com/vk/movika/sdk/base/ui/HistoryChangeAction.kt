/*
 * Forwards the render state's history to the player's history-change subject when invoked.
 */
package com.vk.movika.sdk.base.ui

// Уведомляет интеграционный слушатель об изменении истории
internal class HistoryChangeAction(
        private val player: CoreInteractivePlayer,
        private val renderState: RenderState
) : () -> Unit {

    /**
     * History is read at invoke time, not captured at construction.
     */
    override fun invoke() {
        player.historyChangeSubject
                .onHistoryChange(renderState.history)
    }
}
