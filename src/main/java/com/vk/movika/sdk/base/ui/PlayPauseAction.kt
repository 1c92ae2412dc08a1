package com.vk.movika.sdk.base.ui

// Уведомляет интеграционный слушатель о паузе и воспроизведении
internal class PlayPauseAction(
        private val player: CoreInteractivePlayer,
        private val playing: Boolean
) : () -> Unit {

    override fun invoke() {
        // The playing flag is fixed at construction, not read when invoked.
        player.playPauseSubject
                .onPlayPauseChange(playing)
    }
}
