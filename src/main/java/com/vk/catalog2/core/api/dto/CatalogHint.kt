package com.vk.catalog2.core.api.dto

/**
 * A hint of a catalog response, keyed by its id.
 */
class CatalogHint(val id: String)
