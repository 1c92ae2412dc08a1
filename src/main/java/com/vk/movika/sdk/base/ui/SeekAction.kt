package com.vk.movika.sdk.base.ui

// Уведомляет интеграционный слушатель о переходе на время
internal class SeekAction(
        private val player: CoreInteractivePlayer,
        private val renderState: RenderState
) : () -> Unit {

    override fun invoke() {
        // seekTime is read from renderState when invoked.
        player.seekSubject
                .onSeek(renderState.timePosition)
    }
}
