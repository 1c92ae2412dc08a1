/*
 * DefaultOption is one shared singleton, while every EmptyOption is a separate instance.
 */
package com.vk.tv.features.catalog.grid.presentation

sealed interface TvGridCatalogMarker {
    object DefaultOption : TvGridCatalogMarker
    class EmptyOption : TvGridCatalogMarker
}
