package com.vk.movika.sdk.base.ui

// Преобразует действие в проигрывание следующей главы
internal class NextChapterAction(
        private val player: CoreInteractivePlayer,
        private val holder: PlayerController
) : () -> Unit {

    override fun invoke() {
        // Снимаем флаг запрошенной заранее главы
        if (player.innerState.enqueuedSetNextChapterId != null) {
            // Cleared even when no playback is enqueued.
            player.innerState = player.innerState.copy(enqueuedSetNextChapterId = null)
        }
        // Снимаем флаг проигрывания главы и запускаем проигрывание
        if (player.innerState.enqueuedPlayNext == true) {
            // The flag is reset before playNext is called.
            player.innerState = player.innerState.copy(enqueuedPlayNext = null)
            holder.videoController.playNext()
        }
    }
}
