package com.vk.movika.sdk.base.ui

// Уведомляет интеграционный слушатель об открытии ссылки
internal class OpenUriAction(private val player: CoreInteractivePlayer,
                             private val uri: String) : () -> Unit {

    override fun invoke() {
        // The URI string is passed on unchanged.
        player.openURIEventSubject.onOpenURIEvent(uri)
    }
}
