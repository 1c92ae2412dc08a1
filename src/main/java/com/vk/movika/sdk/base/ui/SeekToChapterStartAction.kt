package com.vk.movika.sdk.base.ui

// Уведомляет интеграционный слушатель о переходе в начало главы
internal class SeekToChapterStartAction(
        private val player: CoreInteractivePlayer
) : () -> Unit {

    override fun invoke() {
        // Same listener as SeekAction; 0L stands for the chapter start.
        player.seekSubject
                .onSeek(0L)
    }
}
