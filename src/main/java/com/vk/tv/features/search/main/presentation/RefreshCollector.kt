/*
 * Turns every collected ContentEvent into a call to refreshController.onRefreshClicked(). The
 * event's contents are never read, so each event of any kind causes one refresh.
 */
package com.vk.tv.features.search.main.presentation

import events.ContentEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Коллектор для обработки событий обновления
 */
@Suppress("ValueParameter")
internal class RefreshCollector(
    private val feature: TvSearchFeature,
) : FlowCollector<ContentEvent> {

    override suspend fun emit(value: ContentEvent) {
        handleEvent(value)
    }

    private fun handleEvent(event: ContentEvent) {
        feature.refreshController.onRefreshClicked()
    }
}
