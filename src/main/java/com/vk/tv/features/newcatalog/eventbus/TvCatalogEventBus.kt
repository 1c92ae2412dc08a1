package com.vk.tv.features.newcatalog.eventbus

import com.vk.tv.features.newcatalog.eventbus.models.TvCatalogEvent
import kotlinx.coroutines.flow.Flow

/**
 * Carries events from other screens (the player) to the catalog.
 */
interface TvCatalogEventBus {
    val events: Flow<TvCatalogEvent>

    suspend fun send(event: TvCatalogEvent)
}
