/*
 * Fills one horizontal catalog row of a lazy list with one item for each entry in the block's
 * items. Each item's focus comes from the shared row focus index together with the flag that says
 * whether the row has focus. Each entry is wrapped with its row index, its item index and the
 * player pool before it is drawn. Clips, more-clips entries and clip loaders take the clip drawing
 * path, and every other item takes the regular path with the click handler.
 */
package com.vk.tv.features.catalog.horizontal.presentation.content

import android.util.SparseIntArray
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.tv.catalog.TvHorizontalCatalogItem as AppTvHorizontalCatalogItem
import com.vk.tv.features.catalog.horizontal.presentation.CatalogAction
import com.vk.tv.domain.model.media.content.TvClip
import com.vk.tv.features.catalog.horizontal.presentation.model.TvHorizontalLoader
import com.vk.tv.features.catalog.horizontal.presentation.model.TvMoreClipsMediaContent
import com.vk.tv.utils.VideoPlayerPool

internal class RowContentLambda(
    private val block: AppTvHorizontalCatalogItem,
    private val rowItemFocusIndex: MutableState<Int>,
    private val rowHasFocused: MutableState<Boolean>,
    private val indexRow: Int,
    private val playerPool: VideoPlayerPool,
    private val mapRowFocusIndex: SparseIntArray,
    private val onAction: (CatalogAction) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val items = block.items
        // Keys come from MediaKeyLambda, so each key depends on position alone. An item counts as
        // focused only when its index equals rowItemFocusIndex and the row itself has focus.
        scope.items(
            count = items.size,
            key = { MediaKeyLambda.invoke(it, items.get(it)) },
            // All items share one content type; the lookup only checks the index.
            contentType = {
                items.get(it)
                null
            },
            itemContent = { itemIndex ->
                val item = items.get(itemIndex)
                val isFocused = rowItemFocusIndex.value == itemIndex && rowHasFocused.value
                val catalogItem =
                    TvHorizontalCatalogItem(indexRow, itemIndex, item, playerPool)
                if (item is TvClip || item is TvMoreClipsMediaContent || item is TvHorizontalLoader.ClipLoader) {
                    drawTvClipRowItem(isFocused, catalogItem, mapRowFocusIndex)
                } else {
                    drawTvRowItem(this, isFocused, catalogItem, mapRowFocusIndex, onAction)
                }
            },
        )
    }
}
