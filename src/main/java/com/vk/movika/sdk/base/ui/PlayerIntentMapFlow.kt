package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.PlayerIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow адаптер, преобразующий входящие теги событий в [PlayerIntent].
 *
 * @param upstream Ссылка на интерфейс Flow, который описывает входящие
 * уведомления от предыдущего элемента цепочки.
 */
internal class PlayerIntentMapFlow(private val upstream: Flow<Any?>,
                          private val player: CoreInteractivePlayer) : Flow<PlayerIntent> {

    override suspend fun collect(collector: FlowCollector<PlayerIntent>) {
        // Upstream must emit only EventTag values, e.g. via EventTagFilterFlow; the collector's
        // cast fails otherwise.
        upstream.collect(PlayerIntentMapCollector(collector, player))
    }
}
