/*
 * Chooses the grid span for each media item, matching the span function type that
 * GridItemSpanLambda wraps.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.tv.foundation.lazy.grid.TvGridItemSpan
import androidx.tv.foundation.lazy.grid.TvLazyGridItemSpanScope
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.catalog.TvCatalogUpMediaContent
import com.vk.tv.features.catalog.grid.presentation.TvGridCatalogMainState
import kotlin.jvm.internal.Lambda

class GridMediaSpanLambda(private val main: TvGridCatalogMainState) :
    Lambda<TvGridItemSpan>(3),
    Function3<TvLazyGridItemSpanScope, Int, TvMedia, TvGridItemSpan> {
    /**
     * With main.columnCount of 4, the up item gets span 4 and any other media span 1; columnCount
     * is read on each call, not captured.
     */
    override fun invoke(lazyGridItemSpanScope: TvLazyGridItemSpanScope, index: Int, item: TvMedia): TvGridItemSpan {
        // The "up" item takes the whole line, every other media a single cell
        return if (item is TvCatalogUpMediaContent) TvGridItemSpan(main.columnCount) else TvGridItemSpan(1)
    }
}
