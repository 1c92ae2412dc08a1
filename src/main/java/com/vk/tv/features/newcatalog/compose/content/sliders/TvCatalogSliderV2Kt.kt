/*
 * Renders one horizontal catalog slider as a lazy row of focusable cards and turns focus, click
 * and long-click input into catalog events sent through the row's callbacks. TvCatalogSliderV2
 * remembers an item builder that layers three modifiers on each card: a click modifier, a
 * long-click modifier and a focus-reporting modifier. It puts them in a FocusMergeBox and then
 * picks a reloading, clip, channel or generic media card. The row state shared with the caller is
 * rowItemFocusIndex, which a card writes when it gains focus and which is read by click events and
 * by the row's focus-entry fallback. focusedRowIndex and isFocusedState are written from the row's
 * own focus changes. lazyRowModifier makes the row a focus group that saves its focused child on
 * exit and restores it on entry.
 */
package com.vk.tv.features.newcatalog.compose.content.sliders

import android.util.SparseIntArray

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.vk.tv.features.newcatalog.TvCatalogUiEvent
import com.vk.tv.features.newcatalog.model.TvBlockArrangement
import com.vk.tv.features.newcatalog.model.TvSliderStyle
import com.vk.tv.presentation.common.MediaItemHolder
import com.vk.tv.presentation.common.MediaLongClickController
import com.vk.tv.presentation.common.RowItemFocusHolder
import com.vk.tv.presentation.common.compose.components.throttleKeyEvents
import com.vk.tv.presentation.common.mediaLongClick
import com.vk.tv.presentation.model.TvMediaUiModel
import com.vk.tv.utils.isAttached
import com.vk.tv.utils.isChannelItem
import com.vk.tv.utils.isClipItem
import com.vk.tv.utils.onTvFocusEvent

import tvcontainer.TvRowContainer

import tvfocus.FocusMergeBox
import com.vk.tv.presentation.common.compose.components.focus.LocalFocusMap
import tvfocus.focusKeyOf
import tvfocus.mergeFocusKey

import tvitems.FocusedMediaItem

import tvkeys.itemKeyOf

import tvmapping.toContentItem

import ux.toItemList

/**
 * Reads fixed row settings from rowParams and the shared mutable focus and scroll state from
 * rowStateParams, then hands a remembered item builder to a LazyRow. getMapRowFocusIndex is only
 * passed through to the cards, and onUpScrollAction runs when an up-scroll item is clicked.
 */
@Composable
internal fun TvCatalogSliderV2(
    rowParams: TvSliderRowParams,
    rowStateParams: TvSliderRowStateParams,
    getMapRowFocusIndex: () -> SparseIntArray,
    longClickController: MediaLongClickController,
    onUpScrollAction: () -> Unit,
) {
    val rowItemFocusIndex = rowStateParams.rowItemFocusIndex
    val lazyListState = rowStateParams.lazyListState
    val onAction = rowParams.onAction
    val blockMergeFocusKey = rowParams.blockMergeFocusKey
    val indexRow = rowParams.indexRow
    val slider = rowParams.slider
    val media = rowParams.media
    val isShowVideoSideSheet = rowParams.isShowVideoSideSheet
    val isValvoroEnabled = rowParams.isValvoroEnabled
    val playerPool = rowParams.playerPool
    val hint = rowParams.hint
    val lastFocusRequesterStorage = rowParams.lastFocusRequesterStorage
    val focusMap = LocalFocusMap.current

    val modifier = Modifier.lazyRowModifier(rowParams, rowStateParams)

    // The builder lambda is rebuilt only when the reloading flag or the item list changes; the
    // other rowParams values it reads are those captured when it was last built.
    val lazyRowContent: LazyListScope.() -> Unit =
        remember(slider.isReloading, slider.items) {
            {
                // The key function uses only the index, so keys follow position and a new item
                // arriving at the same position keeps that slot's remembered state.
                itemsIndexed(
                    items = slider.items.toItemList(),
                    key = { index, _ -> itemKeyOf(index) },
                ) { index, item ->
                    val interactionSource = remember { MutableInteractionSource() }
                    // The click modifier is rebuilt when the item at this position changes, while
                    // the interactionSource above has no remember keys and lives as long as the
                    // slot.
                    val clickModifier =
                        remember(index, item) {
                            Modifier.clickableItemModifier(
                                item,
                                interactionSource,
                                onUpScrollAction,
                                rowParams,
                                rowItemFocusIndex,
                            )
                        }

                    // -1 matches no item index; this state goes into RowItemFocusHolder for
                    // mediaLongClick and is compared with rowItemFocusIndex to choose the scale
                    // modifier.
                    val clickableItemFocusIndex =
                        remember(index, item) { mutableIntStateOf(-1) }

                    val isLongClickPressed =
                        remember(index, item) { mutableStateOf(false) }

                    // A held long press animates the card down to 96.6 percent of its size, and
                    // release animates it back to 1.
                    val longClickScale by
                        animateFloatAsState(
                            targetValue = (if (isLongClickPressed.value) 0.966f else 1f),
                            label = "long_click_scale",
                        )
                    // Computed on every recomposition of the slot, but it only reaches the test
                    // tag when mediaItemClick is rebuilt for a new index or item.
                    val itemKey = buildItemKey(item, index, isValvoroEnabled, rowParams)
                    // Only the item that owns the row focus gets the long click scale
                    val scaleModifier =
                        remember(rowItemFocusIndex.intValue == clickableItemFocusIndex.intValue) {
                            if (rowItemFocusIndex.intValue == clickableItemFocusIndex.intValue) {
                                Modifier.graphicsLayer {
                                    scaleX = longClickScale
                                    scaleY = longClickScale
                                }
                            } else {
                                Modifier
                            }
                        }

                    // Opening the video side sheet clears the pressed flag, so the card springs
                    // back to scale 1 while the sheet is shown.
                    LaunchedEffect(isShowVideoSideSheet) {
                        if (isShowVideoSideSheet) isLongClickPressed.value = false
                    }

                    // Remembered on index and item only, so the ItemClickParams keeps the slider
                    // and isShowVideoSideSheet values from the moment it was built.
                    val mediaItemClick =
                        remember(index, item) {
                            Modifier
                                .testTag(itemKey)
                                .longClickItemModifier(
                                    ItemClickParams(
                                        onAction,
                                        slider,
                                        isShowVideoSideSheet,
                                        item,
                                        longClickController,
                                        RowItemFocusHolder(
                                            clickableItemFocusIndex,
                                            isLongClickPressed,
                                        ),
                                    ),
                                    rowItemFocusIndex,
                                    clickModifier,
                                )
                        }

                    // Has no remember keys, so it keeps the row index, position and item from the
                    // first composition of the slot; the focus content below copies it with the
                    // current focus flag and item.
                    val mediaItemState =
                        remember {
                            MediaItemState(
                                false,
                                indexRow,
                                index,
                                item,
                                playerPool,
                                hint,
                                rowParams.recomFavouriteDataSource,
                            )
                        }

                    // The third argument is false for the same two types, titled placeholders and
                    // info buttons, whose click is disabled in clickableItemModifier.
                    FocusMergeBox(
                        mergeFocusKey(focusKeyOf(index), blockMergeFocusKey),
                        mediaItemClick.then(Modifier.rowItemModifier(index, rowParams, item)),
                        item !is TvMediaUiModel.TvPlaceholderWithTitle &&
                            item !is TvMediaUiModel.TvMediaButtons.TvInfoButton,
                        interactionSource = interactionSource,
                    ) { isFocused ->
                        if (isFocused) {
                            // Focus publishes this card as the row's current item, and stores its
                            // requester from the focus map for later restoration.
                            rowItemFocusIndex.intValue = index
                            lastFocusRequesterStorage.value =
                                focusMap.findRequester(mergeFocusKey(focusKeyOf(index), blockMergeFocusKey))
                        }
                        // Rebuilt when the focus flag or the item changes, and the card receives
                        // this copy instead of mediaItemState.
                        val focusedItemState =
                            remember(isFocused, item) {
                                mediaItemState.copy(isFocused = isFocused, item = item)
                            }
                        // Checks run in order: reloading overrides the item type, then clips, then
                        // channels (which depend on isValvoroEnabled and the block type), then the
                        // generic card, which alone gets the long-click scale and onAction.
                        if (slider.isReloading) {
                            TvReloadingSliderItem(item, isFocused)
                        } else if (isClipItem(item)) {
                            TvClipSliderItem(
                                focusedItemState,
                                getMapRowFocusIndex,
                                Modifier.semantics {
                                    (focusedItemState.item as? TvMediaUiModel.TvClip)?.let {
                                        contentDescription = it.title
                                    }
                                },
                            )
                        } else if (isChannelItem(item, isValvoroEnabled, rowParams.blockType)) {
                            TvChannelSliderItem(focusedItemState, getMapRowFocusIndex)
                        } else {
                            TvMediaSliderItem(focusedItemState, getMapRowFocusIndex, scaleModifier, onAction)
                        }
                    }
                }
            }
        }

    // TV_CHANNEL rows use 15 dp between cards and 28 dp of start padding. Every other style uses 6
    // dp and 25.5 dp, and all styles end with 42 dp.
    val rowContentPadding =
        when (slider.style) {
            TvSliderStyle.TV_CHANNEL -> 15.dp
            else -> 6.dp
        }
    val rowInnerPadding =
        when (slider.style) {
            TvSliderStyle.TV_CHANNEL -> 28.dp
            else -> 25.5.dp
        }
    TvRowContainer {
        LazyRow(
            modifier = modifier,
            state = lazyListState,
            contentPadding = PaddingValues(start = rowInnerPadding, end = 42.dp),
            horizontalArrangement = Arrangement.spacedBy(rowContentPadding),
            content = lazyRowContent,
        )
    }
}

/**
 * Reports focus events of the item and merges its semantics.
 */
private fun Modifier.rowItemModifier(
    index: Int,
    rowParams: TvSliderRowParams,
    media: TvMediaUiModel,
): Modifier {
    // The outer node cannot take focus itself. Each event from onTvFocusEvent is forwarded as
    // ItemFocused with the item's content form, its index and the event data.
    val onAction = rowParams.onAction
    return focusProperties { canFocus = false }
        .onTvFocusEvent { event ->
            onAction(TvCatalogUiEvent.ItemFocused(FocusedMediaItem(media.toContentItem(), index), event.data))
        }
        .semantics(mergeDescendants = true) {}
}

/**
 * Wraps mediaLongClick with a holder of the controller, the side-sheet flag, the shared focus
 * index, the content item and the plain click modifier. A long press sends ItemLongClick and a
 * normal click sends ItemClick, and both read rowItemFocusIndex only when they fire.
 */
private fun Modifier.longClickItemModifier(
    params: ItemClickParams,
    rowItemFocusIndex: MutableIntState,
    simpleItemModifier: Modifier,
): Modifier {
    val onAction = params.onAction
    val slider = params.slider
    val isShowVideoSideSheet = params.isShowVideoSideSheet
    val item = params.item
    val longClickController = params.longClickController
    val rowInternalFocus = params.rowInternalFocus
    return mediaLongClick(
        MediaItemHolder(
            longClickController,
            isShowVideoSideSheet,
            rowItemFocusIndex,
            item.toContentItem(),
            simpleItemModifier,
        ),
        rowInternalFocus,
        { onAction(TvCatalogUiEvent.ItemLongClick(item, slider, rowItemFocusIndex.intValue)) },
        { onAction(TvCatalogUiEvent.ItemClick(item, slider, rowItemFocusIndex.intValue)) },
    ).then(
        Modifier.focusProperties {
            // This matches the rule in clickableItemModifier, so a section loader cannot take
            // focus through either layer.
            canFocus = item !is TvMediaUiModel.TvNextFromLoader.TvSectionLoader
        },
    )
}

/**
 * Builds a type prefix plus rowParams.itemKeyPrefix and the index. For example, a TvVideo at index
 * 3 with prefix "row" gives "TvVideoItem_row_3". Channel keys drop the prefix and give
 * "TvChannelSliderItem_3", and any other type yields an empty tag.
 */
private fun buildItemKey(
    media: TvMediaUiModel,
    index: Int,
    isValvoroEnabled: Boolean,
    rowParams: TvSliderRowParams,
): String {
    val suffix = rowParams.itemKeyPrefix + "_" + index
    return when {
        media is TvMediaUiModel.TvVideo -> "TvVideoItem_$suffix"
        media is TvMediaUiModel.TvStream -> "TvStreamItem_$suffix"
        media is TvMediaUiModel.TvPlaylist -> "TvPlaylistItem_$suffix"
        media is TvMediaUiModel.TvShow -> "TvShowItem_$suffix"
        // A TvChannel is matched by type before the valvoro and block type check applies.
        media is TvMediaUiModel.TvChannel -> "TvChannelSliderItem_$index"
        isChannelItem(media, isValvoroEnabled, rowParams.blockType) -> "TvChannelSliderItem_$index"
        else -> ""
    }
}

/**
 * composed gives each row its own remembered FocusRequester. The opt-in covers the onEnter and
 * onExit focus properties used below.
 */
@OptIn(ExperimentalComposeUiApi::class)
private fun Modifier.lazyRowModifier(
    rowParams: TvSliderRowParams,
    rowStateParams: TvSliderRowStateParams,
): Modifier =
    composed {
        val focusRequester = remember { FocusRequester() }
        val focusedRowIndex = rowStateParams.focusedRowIndex
        val isFocusedState = rowStateParams.isFocusedState
        val rowItemFocusIndex = rowStateParams.rowItemFocusIndex
        val rowKey = rowParams.rowKey
        val topItemMargin = rowParams.topItemMargin
        val blockMergeFocusKey = rowParams.blockMergeFocusKey
        val indexRow = rowParams.indexRow
        val media = rowParams.media
        val focusMap = LocalFocusMap.current

        // Square channels and grids keep the default focus search on entering the row
        val focusRestoreModifier =
            if ((media as? TvMediaUiModel.TvChannel)?.channelType != TvMediaUiModel.TvChannelType.SQUARE &&
                rowParams.blockInfo.arrangement != TvBlockArrangement.GRID
            ) {
                Modifier.focusProperties {
                    // On entry, the row first tries to restore the child saved on exit, and
                    // cancels the default entry if that works. Otherwise it looks up the card at
                    // rowItemFocusIndex in the focus map and requests focus only if that card is
                    // still attached.
                    onEnter = {
                        if (focusRequester.restoreFocusedChild()) {
                            cancelFocusChange()
                        } else {
                            focusMap.findRequester(
                                mergeFocusKey(focusKeyOf(rowItemFocusIndex.intValue), blockMergeFocusKey),
                            )
                                ?.takeIf { it.isAttached() }
                                ?.requestFocus()
                        }
                    }
                    // Saving here is what lets the next onEnter return to the same card.
                    onExit = {
                        focusRequester.saveFocusedChild()
                    }
                }
            } else {
                Modifier
            }

        // The requester comes before the restore properties and the trailing focusGroup, so save
        // and restore act on the cards inside this group.
        testTag(rowKey)
            .focusRequester(focusRequester)
            .then(focusRestoreModifier)
            .padding(top = topItemMargin)
            .fillMaxWidth()
            .throttleKeyEvents(100)
            .onFocusChanged { state ->
                isFocusedState.value = state.hasFocus
                // hasFocus stays true while any card in the row has focus. focusedRowIndex is set
                // when the row gains focus and is left unchanged when it loses it.
                if (state.hasFocus) {
                    focusedRowIndex.intValue = indexRow
                }
            }
            .focusGroup()
    }

/**
 * Section loaders cannot take focus. Titled placeholders and info buttons are disabled, and no
 * press indication is drawn.
 */
private fun Modifier.clickableItemModifier(
    media: TvMediaUiModel,
    interactionSource: MutableInteractionSource,
    onUpScrollAction: () -> Unit,
    rowParams: TvSliderRowParams,
    rowItemFocusIndex: MutableIntState,
): Modifier {
    val onAction = rowParams.onAction
    val slider = rowParams.slider
    return focusProperties {
        canFocus = media !is TvMediaUiModel.TvNextFromLoader.TvSectionLoader
    }.clickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = media !is TvMediaUiModel.TvPlaceholderWithTitle &&
            media !is TvMediaUiModel.TvMediaButtons.TvInfoButton,
        onClick = {
            if (media is TvMediaUiModel.TvCatalogUpMediaContent) {
                onUpScrollAction()
            }
            if (media is TvMediaUiModel.TvMediaButtons.TvRecommendationsButton) {
                rowParams.onCatalogAction.invoke(TvCatalogUiEvent.RecommendationsClick)
            }
            if (media is TvMediaUiModel.TvSwitchSectionAction) {
                onAction.invoke(TvCatalogUiEvent.SwitchSection(media.section, slider.id))
            } else {
                onAction.invoke(TvCatalogUiEvent.ItemClick(media, slider, rowItemFocusIndex.intValue))
            }
        },
    )
}
