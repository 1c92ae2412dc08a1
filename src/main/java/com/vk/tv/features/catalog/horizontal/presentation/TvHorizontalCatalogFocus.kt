/*
 * Catalog focus is either Idle or Focused; Focused is a plain class, so two instances are never
 * equal.
 */
package com.vk.tv.features.catalog.horizontal.presentation

sealed interface TvHorizontalCatalogFocus {
    object Idle : TvHorizontalCatalogFocus

    class Focused : TvHorizontalCatalogFocus
}
