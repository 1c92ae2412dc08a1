package com.vk.catalog2.core.api.dto

/**
 * A group market catalog item of a catalog response, keyed by its id.
 */
class CatalogMarketGroupInfo(val id: String)
