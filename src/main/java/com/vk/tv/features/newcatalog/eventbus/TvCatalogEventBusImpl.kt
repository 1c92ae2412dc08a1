package com.vk.tv.features.newcatalog.eventbus

import com.vk.tv.features.newcatalog.eventbus.models.TvCatalogEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Events go to every collector that is subscribed when they are sent; none is kept for later ones.
 */
class TvCatalogEventBusImpl : TvCatalogEventBus {
    private val flow = MutableSharedFlow<TvCatalogEvent>()

    override val events: SharedFlow<TvCatalogEvent> = flow

    override suspend fun send(event: TvCatalogEvent) {
        flow.emit(event)
    }
}
