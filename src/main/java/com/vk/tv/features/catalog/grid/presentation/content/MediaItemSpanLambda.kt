/*
 * Adapts a span function that needs the media to the index-only span callback a lazy grid expects,
 * resolving the item as items[index]; the list must cover every requested index.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.tv.foundation.lazy.grid.TvGridItemSpan
import androidx.tv.foundation.lazy.grid.TvLazyGridItemSpanScope
import com.vk.tv.domain.model.media.TvMedia

internal class MediaItemSpanLambda(
    private val span: (TvLazyGridItemSpanScope, Int, TvMedia) -> TvGridItemSpan,
    private val items: List<TvMedia>
) : (TvLazyGridItemSpanScope, Int) -> TvGridItemSpan {

    override fun invoke(
        scope: TvLazyGridItemSpanScope,
        index: Int
    ) = span(
        scope,
        index,
        items[index]
    )
}
