/*
 * Renders a horizontal catalog as a vertical TV lazy column of rows, each row a LazyRow that holds
 * focus itself and moves a highlighted column index on key presses instead of focusing individual
 * cards. TvHorizontalCatalogMainView owns the shared state: the last focused row, used to route
 * focus back into the column, and a SparseIntArray that is read when a row is first composed to
 * pick its starting column and that TvRowItem writes into while a card is highlighted. Rows report
 * selection, load-more and pause requests upward through onAction. The helper composables choose
 * paddings, headers and item content from the block index and the media type.
 */
package com.vk.tv.features.catalog.horizontal.presentation.content

import android.util.SparseIntArray

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.TvLazyListState
import androidx.tv.foundation.lazy.list.rememberTvLazyListState

import app.tv.catalog.TvHorizontalCatalogItem

import com.vk.core.compose.component.VkText
import com.vk.tv.data.common.TvVideoResource
import com.vk.tv.domain.model.media.content.TvVideo
import com.vk.tv.features.catalog.TvCatalogUpMediaContent
import com.vk.tv.features.catalog.horizontal.TvContentBlockViewedTracker
import com.vk.tv.features.catalog.horizontal.presentation.TvHorizontalCatalogAction
import com.vk.tv.features.catalog.horizontal.presentation.model.TvVideoHorizontalLoader
import com.vk.tv.features.player.presentation.components.modifiers.stepIndexOnKey
import com.vk.tv.features.player.presentation.components.modifiers.invokeOnSelectKey
import com.vk.tv.features.player.presentation.components.modifiers.rememberTvLazyListLocker
import com.vk.tv.features.player.presentation.components.modifiers.tvLazyRememberState as rememberRowLazyListState
import com.vk.tv.features.player.presentation.components.modifiers.ensureVisibleItem
import com.vk.tv.presentation.common.compose.components.focus.LocalFocusMap
import com.vk.tv.presentation.common.compose.components.focus.hashFocusKey
import com.vk.tv.presentation.common.compose.components.focus.focusRequester
import com.vk.tv.presentation.common.compose.components.media.TvMediaUpHelper
import com.vk.tv.presentation.common.compose.components.media.TvMediaPosterCatalogItem
import com.vk.tv.presentation.common.compose.components.media.TvTrailerPreview
import com.vk.tv.presentation.common.compose.components.media.placeholder.TvVideoPlaceholder
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import com.vk.tv.features.player.presentation.components.modifiers.collectIsEndAsState
import com.vk.tv.features.catalog.horizontal.presentation.content.TvHorizontalCatalogItem as FeatureTvHorizontalCatalogItem
import com.vk.tv.utils.VideoPlayerPool

import kotlinx.coroutines.launch

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun TvHorizontalCatalogMainView(
    groupedItems: List<TvHorizontalCatalogItem>,
    playerPool: VideoPlayerPool,
    onAction: (TvHorizontalCatalogAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    val focusMap = LocalFocusMap.current
    // The column's state dispatches Pause, not a load, once the end flag from
    // collectIsEndAsState(1) turns true while the column has items.
    val stateScrollColumn = tvLazyRememberState(1) { onAction(TvHorizontalCatalogAction.Pause) }
    val coroutine = rememberCoroutineScope()
    val currentRowIndex = remember { mutableStateOf(0) }
    // Last focused column of each row, keyed by row index
    val mapRowFocusIndex = remember { SparseIntArray(groupedItems.size) }
    // Kept as updated state so every row's select handler calls the lambda bound to the current
    // scope and column state. Resetting currentRowIndex to 0 before scrolling makes the next focus
    // entry go to the first row.
    val upScrollAction = rememberUpdatedState {
        coroutine.launch {
            currentRowIndex.value = 0
            stateScrollColumn.scrollToItem(0)
        }
    }

    TvLazyColumn(
        modifier = modifier
            // Key events are consumed while the column is scrolling
            .onPreviewKeyEvent { stateScrollColumn.isScrollInProgress }
            .fillMaxSize()
            .focusProperties {
                // Focus entering the column is redirected to the requester registered under the
                // key of the last focused row, or to default focus search if none is registered.
                // With canFocus false the column only forwards focus and never holds it.
                enter = {
                    focusMap.findRequester(hashFocusKey(currentRowIndex.value)) ?: FocusRequester.Default
                }
                canFocus = false
            },
        state = stateScrollColumn,
        pivotOffsets = PivotOffsets(parentFraction = 0.1f),
    ) {
        itemsIndexed(groupedItems) { indexRow, block ->
            val rowHasFocused = remember(indexRow) { mutableStateOf(false) }
            val focusKey = remember(indexRow) { hashFocusKey(indexRow) }
            // Keyed by indexRow, so the column index survives recomposition of this row; it starts
            // from the SparseIntArray value, or 0 when nothing is stored.
            val rowItemFocusIndex = remember(indexRow) { mutableStateOf(mapRowFocusIndex.get(indexRow, 0)) }
            // Requests more items for this row by dispatching LoadMoreRowItems with the row index,
            // seeded with the same stored column as rowItemFocusIndex.
            val rowState = rememberRowLazyListState(3, mapRowFocusIndex.get(indexRow, 0)) {
                onAction(TvHorizontalCatalogAction.LoadMoreRowItems(indexRow))
            }
            val isFocusedItemVisible = rememberTvLazyListLocker(rowState, rowItemFocusIndex)
            // Keeps the focused column inside the row when the row shrinks
            LaunchedEffect(block) {
                // Example: focus on column 7 and the block shrinks to five items, so the index is
                // clamped to 4.
                if (rowItemFocusIndex.value > block.items.lastIndex) {
                    rowItemFocusIndex.value = block.items.lastIndex
                }
            }
            with(LocalDensity.current) {
                // Restarts on each change of the focused column and scrolls the row so that item
                // is shown; 270.dp is converted to pixels inside the density scope, which is why
                // the effect sits within with(LocalDensity.current).
                LaunchedEffect(rowItemFocusIndex.value) {
                    rowState.ensureVisibleItem(rowItemFocusIndex.value, 0, 270.dp.roundToPx())
                }
            }
            val topPadding = getRowTopPadding(indexRow, groupedItems.lastIndex, block)
            SectionHeader(block, indexRow == 0, rowHasFocused)
            LazyRow(
                modifier = Modifier
                    .padding(top = topPadding)
                    .fillParentMaxWidth()
                    .onFocusChanged {
                        // rowHasFocused drives the header color and card highlight.
                        // currentRowIndex changes only on gaining focus, so after focus leaves the
                        // column it still names the row that focus entry should return to.
                        rowHasFocused.value = it.hasFocus
                        if (it.hasFocus) {
                            currentRowIndex.value = indexRow
                        }
                    }
                    .focusRequester(focusKey)
                    .invokeOnSelectKey {
                        // Selection reads the tracked column index, since cards themselves are
                        // never focused. An up-helper item first scrolls the column to the top and
                        // still dispatches MediaSelected.
                        val media = block.items[rowItemFocusIndex.value]
                        if (media is TvCatalogUpMediaContent) {
                            upScrollAction.value.invoke()
                        }
                        onAction(TvHorizontalCatalogAction.MediaSelected(media))
                    }
                    .stepIndexOnKey(rowItemFocusIndex, isFocusedItemVisible, 0, block.items.lastIndex)
                    .focusable(),
                state = rowState,
                contentPadding = PaddingValues(start = 25.5.dp, end = 42.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                userScrollEnabled = false,
            ) {
                itemsIndexed(block.items) { index, media ->
                    TvRowItem(
                        isFocused = rowItemFocusIndex.value == index && rowHasFocused.value,
                        model = FeatureTvHorizontalCatalogItem(indexRow, index, media, playerPool),
                        mapRowFocusIndex = mapRowFocusIndex,
                    )
                }
            }
            BottomCatalogMainSpacer(groupedItems.lastIndex == indexRow, block.index)
        }
    }

    // Viewed-block tracking reads the same column state and list of blocks.
    TvContentBlockViewedTracker(stateScrollColumn, groupedItems)
}

/**
 * Adds bottom space only under the last row, chosen by the same -1 and -2 block indices that
 * SectionHeader treats specially: 248dp for -1, 29dp for -2, nothing for any other index.
 */
@Composable
internal fun BottomCatalogMainSpacer(
    isLastRow: Boolean,
    blockIndex: Int,
) {
    if (isLastRow && blockIndex == -1) {
        Spacer(Modifier.height(248.dp))
    }
    if (isLastRow && blockIndex == -2) {
        Spacer(Modifier.height(29.dp))
    }
}

/**
 * Example: the last row with block index -1 gets 12dp, the last row with -2 gets 0dp, and every
 * other row, including a non-last row with -1, gets 10dp.
 */
@Composable
internal fun getRowTopPadding(
    indexRow: Int,
    lastIndex: Int,
    block: TvHorizontalCatalogItem,
): Dp =
    if (indexRow == lastIndex && block.index == -2) {
        0.dp
    } else if (indexRow == lastIndex && block.index == -1) {
        12.dp
    } else {
        10.dp
    }

@Composable
internal fun TvRowItem(
    isFocused: Boolean,
    model: FeatureTvHorizontalCatalogItem,
    mapRowFocusIndex: SparseIntArray,
) {
    // Remembers the focused column of this row
    if (isFocused) {
        mapRowFocusIndex.put(model.position, model.row)
    }
    // Up-helper items are shorter (191dp) than posters and placeholders (242dp).
    val sizeModifier = if (model.media is TvCatalogUpMediaContent) {
        Modifier.height(191.dp)
    } else {
        Modifier.height(242.dp)
    }
    Box(Modifier.then(sizeModifier)) {
        when (model.media) {
            is TvVideoHorizontalLoader -> TvVideoPlaceholder(isFocused = isFocused)

            is TvCatalogUpMediaContent -> TvMediaUpHelper(focused = isFocused)

            else -> TvMediaPosterCatalogItem(media = model.media, isFocused = isFocused) {
                val media = model.media
                // The trailer preview is composed only for the highlighted card, and only when the
                // video has a TvVideoResource with a trailer and the model has a player pool;
                // otherwise the poster shows alone.
                if (isFocused && media is TvVideo && media.resource is TvVideoResource) {
                    val file = (media.resource as TvVideoResource).trailer
                    val pool = model.playerPool
                    if (file != null && pool != null) {
                        TvTrailerPreview(file, pool, Modifier.matchParentSize())
                    }
                }
            }
        }
    }
}

/**
 * Wraps a TV list state and calls onLoadMore each time the end flag from
 * collectIsEndAsState(threshold) switches to true, skipping it while the list has no items.
 */
@Composable
private fun tvLazyRememberState(
    threshold: Int,
    onLoadMore: () -> Unit,
): TvLazyListState {
    // Updated state lets the long-running collector call the newest lambda without restarting the
    // effect.
    val callback by rememberUpdatedState(onLoadMore)
    return rememberTvLazyListState().apply {
        val state = collectIsEndAsState(threshold)
        LaunchedEffect(state) {
            // snapshotFlow emits only when the flag changes, so the callback fires once per
            // transition to true, not on every frame spent at the end.
            snapshotFlow { state.value }.collect { shouldLoad ->
                if (layoutInfo.totalItemsCount > 0 && shouldLoad) {
                    callback()
                }
            }
        }
    }
}

@Composable
internal fun SectionHeader(
    block: TvHorizontalCatalogItem,
    isFirstRow: Boolean,
    rowHasFocused: State<Boolean>,
) {
    // Block index -2 gets only a 24dp gap, -1 a grey title placeholder, and any other index the
    // block title.
    when (block.index) {
        -2 -> Spacer(Modifier.height(24.dp))

        // Title placeholder
        -1 -> Box(
            Modifier
                .padding(start = 30.dp, top = 28.dp)
                .size(70.dp, 15.dp)
                .background(VkTvTheme.colors.placeholder.primary, RoundedCornerShape(4.dp))
        )

        else -> {
            val topPadding = if (isFirstRow) 24.dp else 27.dp
            val style = VkTvTheme.typography.sectionTitle
            // The title brightens while its row holds focus; the first row's title sits 3dp higher
            // than the others.
            val color = if (rowHasFocused.value) {
                VkTvTheme.colors.text.primary
            } else {
                VkTvTheme.colors.text.secondary
            }
            VkText(
                text = block.title,
                modifier = Modifier.padding(start = 30.dp, top = topPadding),
                color = color,
                style = style,
            )
        }
    }
}
