package com.vk.catalog2.core.api.dto

/**
 * A catalog user entry, keyed by the id of the item it describes.
 */
class CatalogUserMeta(val itemId: String)
