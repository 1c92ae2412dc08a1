/*
 * Renders one horizontal catalog row as a LazyRow that cannot be scrolled by gesture, driven by
 * two inputs: TvCatalogRowState, whose mutable values several rows share, and TvCatalogSliderData,
 * which holds this row's data and callbacks. While the category is loading, the row shows a fixed
 * number of stub cards. Once loaded, each item goes to one of three item composables based on its
 * model type, and a click on any item sends a MediaClick with the item and its index. The
 * row-level focus callback writes the shared focus and row values, and each item reads them back
 * to decide whether it is focused or scaled.
 */
package com.vk.tv.features.newcatalog.compose.content.sliders

import android.util.SparseIntArray

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

import com.vk.tv.features.catalog.horizontal.presentation.domain.TvHorizontalCatalogItemsFocusState
import com.vk.tv.features.newcatalog.CatalogAction
import com.vk.tv.features.player.presentation.components.modifiers.withPlayerPanelModifier
import com.vk.tv.presentation.model.TvMediaUiModel
import com.vk.tv.utils.isUiLandscapeModel
import com.vk.tv.utils.isUiVideoPreviewModel
import com.vk.tv.utils.withActionsClick

import lazykeys.itemKey

import listutils.toItemList

import mediaclose.withMediaCloseHandler

import mediamapping.toMediaItem

import positioned.PositionedItem

@Composable
fun TvCatalogSlider(
    tvCatalogSlider: TvCatalogSliderData,
    tvCatalogRowFactory: TvCatalogRowState,
    longClickAnimate: Float,
    getMapRowFocusIndex: () -> SparseIntArray,
    modifier: Modifier = Modifier
) {
    // Destructuring is positional, so these names take the components of TvCatalogRowState in
    // order, whatever the names are.
    val (
        currentRowIndex,
        rowHasFocused,
        longClickItemIndex,
        rowItemFocusIndex,
        rowHasFocusedState,
        lazyListState
    ) = tvCatalogRowFactory

    // Also positional: the seventh component is unused and skipped with an underscore.
    val (
        topPadding,
        onAction,
        rowHasMediaCloseState,
        indexRow,
        category,
        mediaItem,
        _,
        tvPlayerPool,
        hint
    ) = tvCatalogSlider

    // A Header model turns off focusable for the row itself, and the caller's modifier is applied
    // after all row modifiers.
    val rowModifier = Modifier
        .padding(top = topPadding)
        .fillMaxWidth()
        .withFocusHandling(tvCatalogRowFactory, tvCatalogSlider)
        .withMediaCloseHandler(rowHasMediaCloseState)
        .withPlayerPanelModifier(
            rowItemFocusIndex,
            rowHasFocusedState,
            0,
            listOf(toItemList(category.items))
        )
        .focusable(mediaItem !is TvMediaUiModel.Header)
        .then(modifier)

    // Gesture scrolling is disabled, so the row's position changes only through lazyListState or
    // focus movement.
    LazyRow(
        modifier = rowModifier,
        state = lazyListState,
        contentPadding = PaddingValues(
            start = 25.5.dp,
            end = 42.dp
        ),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        userScrollEnabled = false
    ) {
        if (category.isLoading) {
            // Fixed number of stub cards while the row has no items to show
            rowItemFocusIndex.intValue = 0
            items(ItemsSpan(mediaItem)) {
                SingleMediaItemRow(mediaItem)
            }
        } else {
            val items = toItemList(category.items)

            itemsIndexed(
                items = items,
                key = { index, _ -> itemKey(index) }
            ) { index, item ->
                val (hasMediaFocused, focusModifier) = RowItemState(
                    index,
                    indexRow,
                    longClickItemIndex.intValue,
                    currentRowIndex.intValue,
                    longClickAnimate
                ).handleItemComputeFocusState(
                    rowItemFocusIndex.intValue,
                    rowHasFocused.value
                )

                val rowData = RowItemData(
                    hasMediaFocused,
                    indexRow,
                    index,
                    item,
                    tvPlayerPool,
                    hint
                )

                // Any click event on the item is forwarded together with its type, and the item is
                // paired with its position in the row.
                Box(
                    Modifier.withActionsClick { event ->
                        onAction(
                            CatalogAction.MediaClick(
                                PositionedItem(item.toMediaItem(), index),
                                event.type
                            )
                        )
                    }
                ) {
                    // Video preview is tested before landscape, so an item matching both renders
                    // as a video preview. Only the vertical branch receives focusModifier, so
                    // long-click scaling applies only there.
                    when {
                        item.isUiVideoPreviewModel() -> {
                            RowItemUiVideoPreviewModel(rowData, getMapRowFocusIndex)
                        }

                        item.isUiLandscapeModel() -> {
                            RowItemUiLandscapeModel(rowData, getMapRowFocusIndex)
                        }

                        else -> {
                            RowItemVerticalModelNew(
                                rowData,
                                getMapRowFocusIndex,
                                focusModifier,
                                onAction
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Example: a video-preview model yields 6 stub cards, and any other model yields 4.
 */
private fun ItemsSpan(mediaItem: TvMediaUiModel): Int {
    return if (mediaItem.isUiVideoPreviewModel()) 6 else 4
}

// The long-clicked item is always treated as focused and scaled by the animation value
private fun RowItemState.handleItemComputeFocusState(
    rowItemFocusIndex: Int,
    rowHasFocused: Boolean
): Pair<Boolean, Modifier> {
    // Both checks are needed because longClickItemIndex is shared across rows. The same index in
    // another row must not match.
    if (itemIndex == longClickItemIndex && currentRowIndex == rowIndex) {
        return true to Modifier.graphicsLayer {
            scaleX = longClickAnimate
            scaleY = longClickAnimate
        }
    }
    // On this path the modifier is always the empty Modifier. Example: with rowItemFocusIndex 3 on
    // item 3, the result is false if the row lacks focus.
    return (rowItemFocusIndex == itemIndex && rowHasFocused) to Modifier
}

/**
 * rowHasFocused is written on every focus change, both when focus is gained and when it is lost.
 */
private fun Modifier.withFocusHandling(
    tvCatalogRowFactory: TvCatalogRowState,
    tvCatalogSlider: TvCatalogSliderData
): Modifier = onFocusChanged { focusState ->
    tvCatalogRowFactory.rowHasFocused.value = focusState.hasFocus
    if (focusState.hasFocus) {
        tvCatalogRowFactory.currentRowIndex.intValue = tvCatalogSlider.indexRow
        // Setting -1 clears any long-click, so no item index matches it after the row regains
        // focus.
        tvCatalogRowFactory.longClickItemIndex.intValue = -1
        tvCatalogSlider.onAction(
            CatalogAction.ItemsFocusStateChanged(
                if (tvCatalogRowFactory.currentRowIndex.intValue == 0) {
                    TvHorizontalCatalogItemsFocusState.FIRST_ROW_FOCUSED
                } else {
                    TvHorizontalCatalogItemsFocusState.NON_FIRST_ROW_FOCUSED
                }
            )
        )
    } else if (tvCatalogSlider.mediaItem is TvMediaUiModel.Header && tvCatalogSlider.indexRow == 0) {
        // A header in the first row passes the current row index on to the next row
        tvCatalogRowFactory.currentRowIndex.intValue = 1
    }
}
