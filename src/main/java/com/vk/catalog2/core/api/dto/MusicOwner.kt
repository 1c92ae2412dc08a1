package com.vk.catalog2.core.api.dto

/**
 * A music owner of a catalog response, keyed by its id.
 */
class MusicOwner(val id: String)
