package com.vk.catalog2.core.api.dto

/**
 * A stickers banner of a catalog response, keyed by its numeric id.
 */
class Banner(val id: Int)
