/*
 * Builds one horizontal catalog row for a TV screen: a focus-grouped LazyRow whose items turn
 * focus, tap, long-press and click events into HorizontalCatalogAction values. MediaRow remembers
 * a row modifier and an item content lambda. For each item it builds a click modifier, a
 * long-click modifier and focus properties, then picks one of four item renderers. Focus is shared
 * through MutableIntState holders: the row index goes into rowFocusIndex when the row gains focus,
 * and the item index into rowItemFocusIndex when an item is focused. Click and long-press actions
 * read that item index when they fire, not when they are built.
 */
package com.vk.tv.features.catalog.horizontal.presentation.content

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.vk.toggle.FeatureToggles
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.domain.model.media.content.TvCatalogLayoutStyle
import com.vk.tv.features.catalog.horizontal.presentation.HorizontalCatalogAction
import com.vk.tv.features.catalog.horizontal.presentation.HorizontalCatalogArgs
import com.vk.tv.features.catalog.horizontal.presentation.domain.TvHorizontalCatalogItemsFocusState
import com.vk.tv.presentation.common.MediaItemHolder
import com.vk.tv.presentation.common.MediaLongClickController
import com.vk.tv.presentation.common.compose.components.scrollOnFocus
import com.vk.tv.presentation.common.mediaLongClickable
import com.vk.tv.presentation.model.TvMediaUiModel
import com.vk.tv.utils.onItemFocusEvent
import focusedmedia.FocusedMediaItem
import focusmap.FocusIndex
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup
import focusmap.FocusableMediaItem
import com.vk.tv.presentation.common.compose.components.focus.LocalFocusMap
import itemkeys.rowItemKey
import mediamapping.toMediaItem
import rowlayout.MediaRowContainer

/**
 * Chooses the long-press action from the catalog kind. The main catalog always gets LongPress. Any
 * other catalog gets LongPressRelease only when both the author-catalog toggle and the
 * author-actions flag are on. Otherwise nothing is sent. The focus index is read at the moment of
 * the press.
 */
private fun dispatchItemLongPress(
    params: RowItemParams,
    onAction: (HorizontalCatalogAction) -> Unit,
    model: TvMediaUiModel,
    block: CatalogBlockRef,
    rowItemFocusIndex: MutableIntState,
    featureAuthorCatalog: Boolean,
) {
    if (params.catalogArgs.isMainCatalog) {
        onAction(
            HorizontalCatalogAction.LongPress(
                model,
                block.value,
                rowItemFocusIndex.intValue,
                block.value.container,
            )
        )
    } else if (featureAuthorCatalog && params.catalogArgs.isAuthorActionsEnabled) {
        onAction(
            HorizontalCatalogAction.LongPressRelease(
                model,
                block.value,
                rowItemFocusIndex.intValue,
                block.value.container,
            )
        )
    }
}

/**
 * Chooses the tap action from the catalog kind. The main catalog sends a MediaClick built from the
 * item's block reference. Any other catalog goes through sendMediaAction, which takes the block
 * from rowParams instead.
 */
private fun dispatchItemTap(
    params: RowItemParams,
    onAction: (HorizontalCatalogAction) -> Unit,
    model: TvMediaUiModel,
    block: CatalogBlockRef,
    rowItemFocusIndex: MutableIntState,
) {
    if (params.catalogArgs.isMainCatalog) {
        onAction(
            HorizontalCatalogAction.MediaClick(
                model,
                block.value,
                rowItemFocusIndex.intValue,
                block.value.container,
            )
        )
    } else {
        // This branch runs only when isMainCatalog is false, so the isOpenedFromAuthor flag passed
        // here is always true.
        sendMediaAction(model, params.rowParams, rowItemFocusIndex, !params.catalogArgs.isMainCatalog)
    }
}

/**
 * Row-level modifier chain. onFocusChanged sits before focusGroup, so hasFocus is true while any
 * item inside the row holds focus.
 */
private fun Modifier.applyRowModifier(rowParams: RowParams, rowStateParams: RowStateParams): Modifier {
    val rowFocusIndex = rowStateParams.rowFocusIndex
    val isRowFocused = rowStateParams.isRowFocused
    val tag = rowParams.testTag
    val topPadding = rowParams.topPadding
    val indexRow = rowParams.indexRow
    return this
        .testTag(tag)
        .padding(top = topPadding)
        .fillMaxWidth()
        .scrollOnFocus(100)
        .onFocusChanged { focusState ->
            isRowFocused.value = focusState.hasFocus
            // Only gaining focus updates the shared row index and reports the row kind. Losing
            // focus only clears isRowFocused. For example, indexRow 0 reports FIRST_ROW_FOCUSED
            // and indexRow 2 reports NON_FIRST_ROW_FOCUSED.
            if (focusState.hasFocus) {
                rowFocusIndex.intValue = indexRow
                val state = if (indexRow == 0) {
                    TvHorizontalCatalogItemsFocusState.FIRST_ROW_FOCUSED
                } else {
                    TvHorizontalCatalogItemsFocusState.NON_FIRST_ROW_FOCUSED
                }
                rowParams.onRowAction(HorizontalCatalogAction.RowFocusChanged(state))
            }
        }
        .focusGroup()
}

/**
 * Sends a MediaClick built from rowParams.block and its container. It carries the item index
 * current at call time and the caller's author flag.
 */
private fun sendMediaAction(
    media: TvMediaUiModel,
    rowParams: RowParams,
    rowItemFocusIndex: MutableIntState,
    isOpenedFromAuthor: Boolean,
) {
    val onAction = rowParams.onAction
    val block = rowParams.block
    onAction(
        HorizontalCatalogAction.MediaClick(
            media,
            block,
            rowItemFocusIndex.intValue,
            block.container,
            isOpenedFromAuthor,
        )
    )
}

/**
 * Plain click handler with no visual indication. Placeholders with a title and info buttons are
 * disabled, so they never fire it.
 */
private fun Modifier.mediaItemClickable(
    media: TvMediaUiModel,
    interactionSource: MutableInteractionSource,
    onUpScrollAction: () -> Unit,
    rowParams: RowParams,
    rowItemFocusIndex: MutableIntState,
): Modifier {
    val onAction = rowParams.onAction
    val block = rowParams.block
    return this.clickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = media !is TvMediaUiModel.TvPlaceholderWithTitle && media !is TvMediaUiModel.TvMediaButtons.TvInfoButton,
    ) {
        // Up-content items also scroll up, and the MediaClick below is still sent after the
        // scroll.
        if (media is TvMediaUiModel.TvCatalogUpMediaContent) {
            onUpScrollAction()
        }

        // The recommendations button sends a row action first, then falls through to the same
        // MediaClick as every other enabled item.
        if (media is TvMediaUiModel.TvMediaButtons.TvRecommendationsButton) {
            rowParams.onRowAction(HorizontalCatalogAction.RecommendationsClick)
        }

        onAction(
            HorizontalCatalogAction.MediaClick(
                media,
                block,
                rowItemFocusIndex.intValue,
                block.container,
                rowParams.authorParams.isOpenedFromAuthor,
            )
        )
    }
}

@Composable
fun MediaRow(
    rowParams: RowParams,
    rowStateParams: RowStateParams,
    getMapRowFocusIndex: () -> SparseIntArray,
    itemActions: ItemActions,
    catalogArgs: HorizontalCatalogArgs,
) {
    // These are shared holders: writing rowItemFocusIndex here is what the click and long-press
    // handlers later read.
    val rowItemFocusIndex = rowStateParams.rowItemFocusIndex
    val lazyListState = rowStateParams.lazyListState

    val onAction = rowParams.onAction
    val blockMergeFocusKey = rowParams.blockMergeFocusKey
    val indexRow = rowParams.indexRow
    val block = rowParams.block
    val mainModel = rowParams.mainModel
    val series = rowParams.series

    val focusMap = LocalFocusMap.current

    // Remembered with no keys, so the row modifier keeps the rowParams and rowStateParams,
    // including indexRow, from this composable's first composition.
    val rowModifier = remember { Modifier.applyRowModifier(rowParams, rowStateParams) }

    // The toggle is read once per MediaRow composition lifetime and then held in state.
    val featureAuthorCatalog = remember {
        mutableStateOf(FeatureToggles.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_AUTHOR_CATALOG_V2))
    }

    // The content lambda is rebuilt only when the loading flag, the item list, the display config
    // or the long-click reset flag changes. Every other value it captures keeps the value from
    // when it was last built.
    val lazyRowContent: LazyListScope.() -> Unit = remember(block.isLoading, block.items, mainModel.displayConfig, mainModel.shouldResetLongClick) {
        {
            // Items are keyed by position through rowItemKey(index). Key-less remembers such as
            // interactionSource therefore stay tied to a slot index, not to a particular media
            // item.
            itemsIndexed(
                items = block.items,
                key = { index, _ -> rowItemKey(index) },
            ) { index, model ->
                val interactionSource = remember { MutableInteractionSource() }
                // Rebuilt only when the index or the model changes. It captures rowParams and
                // itemActions as they were at that moment.
                val clickableModifier = remember(index, model) {
                    Modifier.mediaItemClickable(
                        model,
                        interactionSource,
                        itemActions.onUpScrollAction,
                        rowParams,
                        rowItemFocusIndex,
                    )
                }
                // longClickIndex starts at -1, and together with the pressed flag it forms the
                // long-click controller handed to mediaLongClickable.
                val longClickIndex = remember(index, model) { mutableIntStateOf(-1) }
                val isLongClickPressedState = remember(index, model) { mutableStateOf(false) }
                // Slightly shrinks the item while a long click is held on it
                val scale by animateFloatAsState(
                    targetValue = if (isLongClickPressedState.value) 0.966f else 1.0f,
                    label = "long_click_scale",
                )
                // Keyed on a Boolean, so the modifier flips only when the match between focus
                // index and long-click index changes. The scale state is read inside the layer
                // block, so animation frames update the layer without rebuilding it. While
                // longClickIndex is still -1, it matches only a focus index of -1.
                val longClickScaleModifier = remember(rowItemFocusIndex.intValue == longClickIndex.intValue) {
                    if (rowItemFocusIndex.intValue == longClickIndex.intValue) {
                        Modifier.graphicsLayer {
                            scaleX = scale
                            scaleY = scale
                        }
                    } else {
                        Modifier
                    }
                }

                // Restarts whenever the reset flag changes. It clears the pressed state only when
                // the flag turns true, which lets the scale animate back to 1.0.
                LaunchedEffect(mainModel.shouldResetLongClick) {
                    if (mainModel.shouldResetLongClick) {
                        isLongClickPressedState.value = false
                    }
                }

                // Rebuilt on every composition, but only the copy captured by the remember below
                // is used by the long-click modifier.
                val itemParams = RowItemParams(
                    rowParams,
                    ItemRowState(
                        onAction,
                        block,
                        mainModel.shouldResetLongClick,
                        featureAuthorCatalog.value,
                        model,
                        itemActions.callbacks,
                        MediaLongClickController(longClickIndex, isLongClickPressedState),
                    ),
                    catalogArgs,
                )
                // Kept per index and model pair. Later changes to the feature flag, the reset flag
                // or callbacks do not reach it until the model or index changes.
                val itemModifier = remember(index, model) {
                    Modifier.buildRowItemModifier(
                        itemParams,
                        rowItemFocusIndex,
                        itemActions.onUpScrollAction,
                        clickableModifier,
                    )
                }
                // Keyed only on displayConfig, so badge, highlight, compact and side-panel values
                // stay as they were when displayConfig last changed.
                val itemState = remember(mainModel.displayConfig) {
                    MediaItemState(
                        false,
                        indexRow,
                        index,
                        model,
                        mainModel.badge,
                        mainModel.isSidePanelAvailable,
                        mainModel.isSidePanelExpanded,
                        mainModel.highlight,
                        mainModel.isCompact,
                        mainModel.displayConfig,
                    )
                }

                // The focus key combines the item index with the block merge key, which is how
                // applyFocusProperties finds neighbours. The enabled rule matches the one used for
                // clicks.
                FocusableMediaItem(
                    FocusIndex(index).withBlockKey(blockMergeFocusKey),
                    itemModifier.then(Modifier.applyFocusProperties(index, model, focusMap, rowParams)),
                    model !is TvMediaUiModel.TvPlaceholderWithTitle && model !is TvMediaUiModel.TvMediaButtons.TvInfoButton,
                    interactionSource = interactionSource,
                ) { isFocused ->
                    if (isFocused) {
                        // Written during composition whenever this item is focused. Later tap and
                        // long-press actions read this value.
                        rowItemFocusIndex.intValue = index
                    }
                    // Overrides isFocused, media and displayConfig with current values. The
                    // remaining fields come from the remembered itemState.
                    val focusedItemState = remember(isFocused, model, mainModel.displayConfig) {
                        itemState.copy(isFocused = isFocused, media = model, displayConfig = mainModel.displayConfig)
                    }
                    // Loading takes precedence over item type. After that the clip check, then the
                    // simple-item check, decide the renderer, and everything else falls to
                    // MediaItem.
                    if (block.isLoading) {
                        LoadingMediaItem(model, rowItemFocusIndex.value, index)
                    } else if (isClipItem(model)) {
                        ClipMediaItem(
                            focusedItemState,
                            getMapRowFocusIndex(),
                            Modifier.semantics {
                                // The description is set only when the media really is a TvClip.
                                // Otherwise the node gets no description.
                                val clip = focusedItemState.media as? TvMediaUiModel.TvClip
                                if (clip != null) {
                                    contentDescription = clip.title
                                }
                            },
                        )
                    } else if (isSimpleItem(model)) {
                        SimpleMediaItem(focusedItemState, getMapRowFocusIndex())
                    } else {
                        // The Boolean is false only for the InvisibleAuthor layout style. A null
                        // container yields true, because null is not an instance of that style.
                        MediaItem(
                            index,
                            focusedItemState,
                            getMapRowFocusIndex(),
                            block.container?.layoutStyle !is TvCatalogLayoutStyle.InvisibleAuthor,
                            longClickScaleModifier,
                            onAction,
                        )
                    }
                }
            }
        }
    }

    // Drag scrolling is turned off. Row position changes through lazyListState and the
    // scrollOnFocus modifier. The start padding widens from 25.5dp to 100dp only when the side
    // panel is both available and expanded.
    MediaRowContainer {
        LazyRow(
            modifier = rowModifier,
            state = lazyListState,
            contentPadding = PaddingValues(
                start = if (mainModel.isSidePanelAvailable && mainModel.isSidePanelExpanded) 100.dp else 25.5.dp,
                end = 42.dp,
            ),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            userScrollEnabled = false,
            content = lazyRowContent,
        )
    }
}

/**
 * Per-item focus wiring. Only the left direction is overridden, and every focus event on the item
 * is reported as a MediaFocus action with its index.
 */
private fun Modifier.applyFocusProperties(
    index: Int,
    media: TvMediaUiModel,
    focusMap: FocusRequesterLookup,
    rowParams: RowParams,
): Modifier {
    val onAction = rowParams.onAction
    val blockMergeFocusKey = rowParams.blockMergeFocusKey
    return this
        .focusProperties {
            // Moving left goes to the previous item of the same block
            val previousItemRequester = if (index > 0) {
                // FocusRequester.Default leaves the normal focus search in charge. That happens
                // for index 0 and when no requester is registered for the previous key.
                focusMap.findRequester(FocusIndex(index - 1).withBlockKey(blockMergeFocusKey)) ?: FocusRequester.Default
            } else {
                FocusRequester.Default
            }
            left = previousItemRequester
        }
        .onItemFocusEvent { focusEvent ->
            onAction(
                HorizontalCatalogAction.MediaFocus(
                    FocusedMediaItem(media.toMediaItem(), index),
                    focusEvent.focusState,
                )
            )
        }
        .semantics(mergeDescendants = true) {}
}

/**
 * Builds the long-click and tap handling for one item from the captured RowItemParams. Each
 * dispatch wraps the block in a new CatalogBlockRef. Placeholders with a title and info buttons
 * are disabled here as well.
 */
private fun Modifier.buildRowItemModifier(
    params: RowItemParams,
    rowItemFocusIndex: MutableIntState,
    onUpScrollAction: () -> Unit,
    simpleItemModifier: Modifier,
): Modifier {
    val itemState = params.itemState
    val onAction = itemState.onAction
    val block = itemState.block
    val isLongClickReset = itemState.isLongClickReset
    val featureAuthorCatalog = itemState.featureAuthorCatalog
    val media = itemState.media
    val callbacks = itemState.callbacks
    val longClickController = itemState.longClickController

    val holder = MediaItemHolder(
        callbacks,
        isLongClickReset,
        rowItemFocusIndex,
        media.toMediaItem(),
        simpleItemModifier,
    )
    // This rule is shared by the click modifier and the focusable item: only placeholders with a
    // title and info buttons are excluded.
    val enabled = media !is TvMediaUiModel.TvPlaceholderWithTitle && media !is TvMediaUiModel.TvMediaButtons.TvInfoButton

    return this.mediaLongClickable(
        holder,
        longClickController,
        { dispatchItemLongPress(params, onAction, media, CatalogBlockRef(block), rowItemFocusIndex, featureAuthorCatalog) },
        { dispatchItemTap(params, onAction, media, CatalogBlockRef(block), rowItemFocusIndex) },
        enabled,
    )
}
