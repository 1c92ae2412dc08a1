/*
 * Adapts an item-aware span function to the grid's index-only span callback by fetching
 * items[index]. items must match the list the grid indexes, or spans are computed for the wrong
 * item.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.tv.foundation.lazy.grid.TvGridItemSpan
import androidx.tv.foundation.lazy.grid.TvLazyGridItemSpanScope
import com.vk.tv.domain.model.media.TvMedia

internal class GridMediaSpanSize(
    private val span: (TvLazyGridItemSpanScope, Int, TvMedia) -> TvGridItemSpan,
    private val items: List<TvMedia>,
) : (TvLazyGridItemSpanScope, Int) -> TvGridItemSpan {
    override fun invoke(
        scope: TvLazyGridItemSpanScope,
        index: Int,
    ): TvGridItemSpan {
        return span(scope, index, items[index])
    }
}
