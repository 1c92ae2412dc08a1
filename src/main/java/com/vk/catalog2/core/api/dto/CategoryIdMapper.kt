package com.vk.catalog2.core.api.dto

// Key selector mapping a category to its id.
object CategoryIdMapper : (CatalogMarketCategory) -> Int {
  /**
   * The key is the category's own id, so childrenById is keyed by child ids.
   */
  operator override fun invoke(cat: CatalogMarketCategory): Int {
    return cat.id
  }
}
