/*
 * Adapts a span function taking scope, index and item into the scope-and-index form a lazy grid
 * expects, fetching the item from items by position.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.tv.foundation.lazy.grid.TvGridItemSpan
import androidx.tv.foundation.lazy.grid.TvLazyGridItemSpanScope
import com.vk.tv.domain.model.media.TvMedia
import kotlin.jvm.internal.Lambda

class GridItemSpanLambda(
    private val span: Function3<TvLazyGridItemSpanScope, Int, TvMedia, TvGridItemSpan>,
    private val items: List<TvMedia>,
) : Lambda<TvGridItemSpan>(2), Function2<TvLazyGridItemSpanScope, Int, TvGridItemSpan> {
    /**
     * For index 2 the span receives items[2], so items must hold every index the grid asks for.
     */
    override fun invoke(
        lazyGridItemSpanScope: TvLazyGridItemSpanScope,
        index: Int,
    ): TvGridItemSpan {
        return span(
            lazyGridItemSpanScope,
            index,
            items[index],
        )
    }
}
