/*
 * Sends the one catalog event captured at construction to the feature's catalog event bus each
 * time it is invoked.
 */
package com.vk.tv.features.player.presentation

import com.vk.tv.features.newcatalog.eventbus.models.TvCatalogEvent

class DefaultCatalogEventSuspendLambda(
    private val feature: TvPlayerFeature,
    private val event: TvCatalogEvent,
) {
    suspend operator fun invoke() {
        feature.catalogEventBus.send(event)
    }
}
