package com.vk.movika.sdk.base.ui

// Уведомляет слушателя о готовности плеера
internal class ReadyAction(private val player: CoreInteractivePlayer) : () -> Unit {

    /**
     * The listener is looked up when invoked, not when the action is created.
     */
    override fun invoke() {
        player.readySubject.onReady()
    }
}
