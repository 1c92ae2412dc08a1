/*
 * Gives each grid item its column span: up-content items fill a whole row using main.columnCount,
 * and every other item takes one cell. With 4 columns, an up item spans 4 cells and the next item
 * starts a fresh row.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.tv.foundation.lazy.grid.TvGridItemSpan
import androidx.tv.foundation.lazy.grid.TvLazyGridItemSpanScope
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.catalog.TvCatalogUpMediaContent
import com.vk.tv.features.catalog.grid.presentation.TvGridCatalogMainState

internal class GridMediaSpan(
    private val main: TvGridCatalogMainState,
) : (TvLazyGridItemSpanScope, Int, TvMedia) -> TvGridItemSpan {
    override fun invoke(
        scope: TvLazyGridItemSpanScope,
        index: Int,
        item: TvMedia,
    ): TvGridItemSpan {
        return if (item is TvCatalogUpMediaContent) {
            TvGridItemSpan(main.columnCount)
        } else {
            TvGridItemSpan(1)
        }
    }
}
