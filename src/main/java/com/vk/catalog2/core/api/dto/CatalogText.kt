package com.vk.catalog2.core.api.dto

/**
 * A text of a catalog response, keyed by its id.
 */
class CatalogText(val id: String)
