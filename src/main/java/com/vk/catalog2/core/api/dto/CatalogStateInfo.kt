package com.vk.catalog2.core.api.dto

/**
 * A placeholder of a catalog response, keyed by its id.
 */
class CatalogStateInfo(val id: String)
