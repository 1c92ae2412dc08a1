package com.vk.catalog2.core.error

/**
 * Thrown when catalog can't restore state
 */
class CatalogRestoreException : RuntimeException()
