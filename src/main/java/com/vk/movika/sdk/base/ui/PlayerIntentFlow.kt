package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.PlayerIntent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Оборачиваем исходный [Flow], чтобы на вход принимал ЛЮБЫЕ значения, а выход был заменёным.
 */
internal class PlayerIntentFlow(
    private val upstream: Flow<Any?>,
    private val player: CoreInteractivePlayer
) : Flow<PlayerIntent> {

    /**
     * Each collect wraps the collector again; if the upstream emits a value that is not an
     * EventTag, the wrapped collector throws.
     */
    override suspend fun collect(collector: FlowCollector<PlayerIntent>) {
        upstream.collect(PlayerIntentCollector(collector, player))
    }
}
