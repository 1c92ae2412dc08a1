package com.vk.catalog2.core.error

/**
 * Thrown when catalog can't resolve entry point
 */
class CatalogEntryPointResolveFailedException : RuntimeException()
