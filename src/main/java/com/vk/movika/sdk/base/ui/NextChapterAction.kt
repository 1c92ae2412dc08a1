package com.vk.movika.sdk.base.ui

// Преобразует действие в проигрывание следующей главы
internal class NextChapterAction(
        private val player: CoreInteractivePlayer,
        private val holder: PlayerHolder
) : () -> Unit {

    override fun invoke() {
        // Снимаем флаг запрошенной заранее главы
        if (player.state.enqueuedSetNextChapterId != null) {
            // Cleared even when no playback is enqueued.
            player.state = player.state.copy(enqueuedSetNextChapterId = null)
        }
        // Снимаем флаг проигрывания главы и запускаем проигрывание
        if (player.state.enqueuedPlayNext == true) {
            // The flag is reset before playNext is called.
            player.state = player.state.copy(enqueuedPlayNext = null)
            holder.player.videoController.playNext()
        }
    }
}
