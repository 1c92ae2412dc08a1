package com.vk.tv.features.newcatalog.eventbus.models

/**
 * An event that a screen sends to the catalog through the catalog event bus.
 */
interface TvCatalogEvent
