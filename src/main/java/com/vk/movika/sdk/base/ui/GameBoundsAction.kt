package com.vk.movika.sdk.base.ui

// Уведомляет слушателей в зависимости от границ игры
internal class GameBoundsAction(
        private val bounds: RenderState.Flags,
        private val player: CoreInteractivePlayer
) : () -> Unit {

    override fun invoke() {
        // The flags are checked independently, so one Bounds can fire several listeners, always in
        // this order.
        if (bounds.lastChapterEnded) {
            // Последняя глава закончилась
            player.endChapterEndSubject.onLastChapterEnd()
        }
        if (bounds.firstChapterStarted) {
            // Вызываем функцию начала игры
            player.startSubject.onStart()
        }
        if (bounds.gameEnded) {
            // Игра закончилась
            player.gameEndSubject.onGameEnd()
        }
    }
}
