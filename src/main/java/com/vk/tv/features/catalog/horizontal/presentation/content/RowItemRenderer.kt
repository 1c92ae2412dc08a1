/*
 * Draws one row of the vertical catalog: a section header followed by a horizontal LazyRow of the
 * row's media items, wired to focus, key handling, scrolling and visibility tracking. renderItem
 * remembers its per-row state by row index. That state is the focus flag, the focused item index
 * and the list state. The focused item is seeded from mapRowFocusIndex, or 0 when the row has no
 * entry. Focus events connect this row to the shared currentRowIndex. Key presses change
 * focusedItemIndex, and an effect keyed on that value scrolls the row.
 */
package com.vk.tv.features.catalog.horizontal.presentation.content

import android.util.SparseIntArray
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyItemScope
import androidx.tv.foundation.lazy.list.TvLazyListState
import app.tv.catalog.TvHorizontalCatalogItem
import com.vk.tv.features.player.presentation.components.modifiers.invokeOnSelectKey
import com.vk.tv.features.player.presentation.components.modifiers.rememberTvLazyListLocker
import com.vk.tv.features.player.presentation.components.modifiers.stepIndexOnKey
import com.vk.tv.features.player.presentation.components.modifiers.tvLazyRememberState
import com.vk.tv.presentation.analytics.media.trackLazyListMediaVisibility
import com.vk.tv.presentation.common.compose.components.focus.hashFocusKey
import com.vk.tv.presentation.common.compose.components.focus.focusRequester
import com.vk.tv.features.catalog.horizontal.presentation.CatalogAction
import com.vk.tv.features.catalog.horizontal.presentation.content.BottomCatalogMainSpacer as drawBottomCatalogMainSpacer
import com.vk.tv.features.catalog.horizontal.presentation.content.RowContentLambda
import kotlinx.coroutines.Job
import com.vk.tv.utils.VideoPlayerPool

// Отрисовывает строку каталога: заголовок секции и горизонтальный список медиа.
class RowItemRenderer(
    private val items: List<TvHorizontalCatalogItem>,
    private val mapRowFocusIndex: SparseIntArray,
    private val onAction: (CatalogAction) -> Unit,
    private val groupedItems: List<Any>,
    private val forAuthorScreen: Boolean,
    private val currentRowIndex: MutableState<Int>,
    private val upScrollAction: State<() -> Job>,
    private val stateScrollColumn: TvLazyListState,
    private val playerPool: VideoPlayerPool,
) {

    @Composable
    fun renderItem(
        rowTag: TvLazyItemScope,
        index: Int,
    ) {
        // Index must be within items; an index past its end throws.
        val item = items[index]
        // Keyed on index, so a slot that is reused for a different row starts out unfocused.
        val hasFocus = remember(index) { mutableStateOf(false) }
        val focusKey = remember(index) { hashFocusKey(index) }
        // Being remembered keeps the focused item across recompositions. For a row with no saved
        // entry it starts at 0.
        val focusedItemIndex = remember(index) { mutableStateOf(mapRowFocusIndex.get(index, 0)) }
        // The same saved index, read again on each composition, is given to the list state as its
        // starting position.
        val initialRowItemIndex = mapRowFocusIndex.get(index, 0)

        // Remembering on onAction and index hands the same callback object to the list state
        // across recompositions.
        val onFocus = remember(onAction, index) {
            RowClickAction(onAction, index)
        }
        val lazyState = tvLazyRememberState(
            3,
            initialRowItemIndex,
            onEnd = onFocus,
        )
        val listLocker = rememberTvLazyListLocker(lazyState, focusedItemIndex)

        // Re-runs rowFocusIndexClampSuspend whenever the row's item object is replaced, such as
        // when new data arrives.
        LaunchedEffect(
            key1 = item,
            block = { rowFocusIndexClampSuspend(focusedItemIndex, item) },
        )
        val density = LocalDensity.current
        // Keyed on the focused index value, each step to another item cancels the previous run and
        // starts rowScrollToFocusSuspend again with the new index.
        LaunchedEffect(
            key1 = focusedItemIndex.value,
            block = { rowScrollToFocusSuspend(lazyState, focusedItemIndex, density) },
        )
        // Top padding is chosen from this row's index, the last grouped index and the item itself.
        val rowTopPadding = getRowTopPadding(index, groupedItems.lastIndex, item)
        drawSectionHeader(
            item = item,
            isFirst = index == 0,
            hasFocus = hasFocus,
            forAuthorScreen = forAuthorScreen,
        )

        // The test tag is recomputed on every composition from the focus flag, this index and the
        // current row index, so it follows focus changes.
        val rowSectionTag = getRowSectionTag(hasFocus.value, index, currentRowIndex.value)
        val rowModifier = with(rowTag) {
            Modifier
                .testTag(rowSectionTag)
                .padding(top = rowTopPadding)
                .fillParentMaxWidth()
        }
        // Links this row's focus events to hasFocus and to the shared currentRowIndex, passing
        // this row's index.
        val onFocusChanged = remember(hasFocus, index) { RowFocusChangedLambda(hasFocus, currentRowIndex, index) }
        val focusedRowModifier = rowModifier
            .onFocusChanged(onFocusChanged)
            .focusRequester(focusKey)
        // The callback is rebuilt when any key changes, so select presses act on the current item
        // and the current onAction.
        val selectClick = remember(
            item,
            focusedItemIndex,
            upScrollAction,
            onAction,
        ) { RowItemClickAction(item, focusedItemIndex, upScrollAction, onAction) }

        // stepIndexOnKey is given the bounds 0 and item.items.lastIndex, together with listLocker.
        // For a row of five items that is 0 to 4. An empty row gives an upper bound of -1.
        val itemModifier = focusedRowModifier
            .invokeOnSelectKey(selectClick)
            .stepIndexOnKey(focusedItemIndex, listLocker, 0, item.items.lastIndex)
            .focusable()

        // User scrolling is off, so the row only moves through lazyState as driven by the focus
        // effect. The start padding is 100dp on the author screen and 25.5dp elsewhere.
        LazyRow(
            modifier = itemModifier,
            state = lazyState,
            contentPadding = PaddingValues(
                start = if (forAuthorScreen) 100.dp else 25.5.dp,
                end = 42.dp,
            ),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            userScrollEnabled = false,
            content = RowContentLambda(
                item,
                focusedItemIndex,
                hasFocus,
                index,
                playerPool,
                mapRowFocusIndex,
                onAction,
            ),
        )

        // Tells the bottom spacer whether this is the last grouped row, along with the item's own
        // index.
        drawBottomCatalogMainSpacer(groupedItems.lastIndex == index, item.index)
        // Tracking takes both the outer column state and this row's list state, and reports the
        // row's index as blockPosition.
        trackLazyListMediaVisibility(
            parentState = stateScrollColumn,
            listState = lazyState,
            items = item.items,
            blockPosition = index,
            onTrackedItemsChanged = remember(onAction) { RowItemsChangedLambda(onAction) },
        )
    }
}
