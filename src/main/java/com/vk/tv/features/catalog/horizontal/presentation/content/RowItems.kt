package com.vk.tv.features.catalog.horizontal.presentation.content

import android.util.SparseIntArray
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.vk.tv.domain.model.media.content.TvClip
import com.vk.tv.features.catalog.horizontal.presentation.CatalogAction
import com.vk.tv.features.catalog.horizontal.presentation.model.TvMoreClipsMediaContent
import com.vk.tv.presentation.common.compose.components.media.TvClipItem
import com.vk.tv.presentation.common.compose.components.media.placeholder.TvClipPlaceholder
import com.vk.tv.presentation.common.compose.components.media.placeholder.TvMoreClipsUp
import app.tv.catalog.TvHorizontalCatalogItem as AppTvHorizontalCatalogItem

/**
 * A row's media tile: the poster card of the media, a focused video's trailer over it. The row
 * hands every tile its item scope and actions; the poster tile acts through the row's own click.
 */
@Composable
internal fun drawTvRowItem(
    scope: LazyItemScope,
    isFocused: Boolean,
    item: TvHorizontalCatalogItem,
    mapRowFocusIndex: SparseIntArray,
    onAction: (CatalogAction) -> Unit,
) = TvRowItem(isFocused, item, mapRowFocusIndex)

/**
 * A clips row's tile: the clip, the "more clips" tile, or the loader's placeholder.
 */
@Composable
internal fun drawTvClipRowItem(
    isFocused: Boolean,
    item: TvHorizontalCatalogItem,
    mapRowFocusIndex: SparseIntArray,
) {
    // Remembers the focused column of this row, as the poster tiles do.
    if (isFocused) {
        mapRowFocusIndex.put(item.position, item.row)
    }
    when (val media = item.media) {
        is TvClip -> TvClipItem(media.image, isFocused, media.title)
        is TvMoreClipsMediaContent -> TvMoreClipsUp(null, isFocused)
        else -> TvClipPlaceholder(isFocused)
    }
}

/**
 * The row's title; on the author screen it lines up with the row's wider start padding (100dp
 * instead of 25.5dp).
 */
@Composable
internal fun drawSectionHeader(
    item: AppTvHorizontalCatalogItem,
    isFirst: Boolean,
    hasFocus: State<Boolean>,
    forAuthorScreen: Boolean,
) = Box(Modifier.padding(start = if (forAuthorScreen) 74.5.dp else 0.dp)) {
    SectionHeader(item, isFirst, hasFocus)
}

/** The test tag of a catalog row; the focused current row is marked. */
internal fun getRowSectionTag(hasFocus: Boolean, index: Int, currentRowIndex: Int): String =
    "catalog_row_$index" + if (hasFocus && index == currentRowIndex) "_focused" else ""
