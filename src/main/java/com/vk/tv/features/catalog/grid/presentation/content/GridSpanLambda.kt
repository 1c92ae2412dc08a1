/*
 * Adapts a span function that also takes the item to the index-only form the lazy grid calls,
 * fetching the item from items; an out-of-range index throws.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

// Ширина элемента сетки по его индексу.
class GridSpanLambda(
    private val span: LazyGridItemSpanScope.(Int, Any?) -> GridItemSpan,
    private val items: List<*>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span(scope, index, items[index])
}
