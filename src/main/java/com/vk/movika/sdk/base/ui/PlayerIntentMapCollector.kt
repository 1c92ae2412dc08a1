package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.PlayerIntent
import com.vk.movika.sdk.base.model.EventTag
import com.vk.movika.sdk.utils.logD
import kotlinx.coroutines.flow.FlowCollector

/**
 * Преобразователь тегов событий [EventTag] в [PlayerIntent].
 *
 * @param downstream Ссылка на объект сбора потока исходящих событий.
 */
internal class PlayerIntentMapCollector(
        private val downstream: FlowCollector<PlayerIntent>,
        private val player: CoreInteractivePlayer
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Unchecked precondition: any non-EventTag value, including null, makes this cast throw.
        value as EventTag

        // Тег определяет тип уведомления. На основании типа генерируем
        // подходящее сообщение.
        player.logD { "commonPointIntents: $value" }

        val message = when (value.type) {
            // BIND always produces an intent, whatever containers are showing.
            EventTag.Type.BIND -> PlayerIntent.BindIntent(value.event)
            else -> {
                // Для прочих типов интент создаётся, только если событие
                // среди показываемых сейчас контейнеров.
                if (player.currentShowingContainers.contains(value.event)) {
                    PlayerIntent.ShowContainerIntent(value.event)
                } else {
                    null
                }
            }
        }

        // Null means the event is not among showing containers, so nothing is emitted.
        if (message != null) {
            downstream.emit(message)
        }
    }
}
