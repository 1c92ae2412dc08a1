package com.vk.catalog2.core.api.dto

/**
 * A navigation tab of a catalog response, keyed by its id.
 */
class CatalogNavigationTab(val id: String)
