/*
 * Chooses how many grid columns an item occupies: the up entry and banners fill a whole row, and
 * every other media takes one cell.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.tv.foundation.lazy.grid.TvGridItemSpan
import androidx.tv.foundation.lazy.grid.TvLazyGridItemSpanScope
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.content.TvBanner
import com.vk.tv.features.catalog.TvCatalogUpMediaContent
import com.vk.tv.features.catalog.grid.presentation.TvGridCatalogMainState

internal class MediaSpanLambda(
    private val main: TvGridCatalogMainState
) : (TvLazyGridItemSpanScope, Int, TvMedia) -> TvGridItemSpan {

    /**
     * With columnCount 5, a banner spans 5 columns and sits alone on its line, while five regular
     * items share one line; scope and index are not read.
     */
    override fun invoke(
        scope: TvLazyGridItemSpanScope,
        index: Int,
        item: TvMedia
    ) = TvGridItemSpan(
        currentLineSpan = when (item) {
            is TvCatalogUpMediaContent, is TvBanner ->
                main.columnCount

            else ->
                1
        }
    )
}
