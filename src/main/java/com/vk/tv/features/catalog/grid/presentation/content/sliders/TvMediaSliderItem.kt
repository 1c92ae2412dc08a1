/*
 * Renders one horizontal catalog slider as a focus-driven row of media cards: an optional title
 * header above a LazyRow that users cannot scroll directly and that instead follows a shared
 * focused-index state. That MutableIntState from the params is the shared state. Item focus
 * changes write into it, an effect scrolls the row to it, and when the slider becomes the focused
 * one the item at that index is asked for focus through the focus map. Each item registers under a
 * key built from the block key and its index, which is how the remembered item and the previous
 * neighbour are found. Clicks, long clicks, focus and load-more requests all leave as
 * TvCatalogGridAction values through the params callbacks, and a focused item also emits
 * app-function actions, sending Clear when it loses focus.
 */
package com.vk.tv.features.catalog.grid.presentation.content.sliders

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import appfunctions.TvAppFunctionActions
import com.vk.core.compose.component.StyledText
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.data.common.TvVideoResource
import com.vk.tv.domain.model.TvLiveStatus
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.content.TvMediaSlider
import com.vk.tv.domain.model.media.content.TvShow
import com.vk.tv.domain.model.media.content.TvStream
import com.vk.tv.domain.model.media.content.TvSwitchSectionAction
import com.vk.tv.domain.model.media.content.TvVideo
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.features.catalog.TvCatalogUpMediaContent
import com.vk.tv.features.catalog.grid.presentation.TvCatalogGridAction
import com.vk.tv.features.player.presentation.components.modifiers.onCenterClick
import com.vk.tv.features.player.presentation.components.modifiers.rememberPagedLazyListState
import com.vk.tv.features.player.presentation.components.modifiers.scrollToItemWithOffset
import com.vk.tv.presentation.common.MediaItemHolder
import com.vk.tv.presentation.common.RowItemFocusHolder
import com.vk.tv.presentation.common.compose.components.animatedSize
import com.vk.tv.presentation.common.compose.components.media.MediaCardContent
import com.vk.tv.presentation.common.compose.components.media.StreamPreview
import com.vk.tv.presentation.common.compose.components.media.TrailerPreview
import com.vk.tv.presentation.common.compose.components.media.TvCatalogUpItem
import com.vk.tv.presentation.common.mediaItemClickable
import com.vk.tv.presentation.model.TvLoader
import com.vk.tv.utils.FocusEvent
import com.vk.tv.utils.onFocusedItem
import containers.SliderRowContainer
import focus.FocusBlockKey
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup
import focus.ItemContainer
import com.vk.tv.presentation.common.compose.components.focus.LocalFocusMap
import focus.focusIndex
import focus.focusKeyOf
import items.ItemWithIndex
import keys.sliderItemKey
import loaders.TvGroupLoaderPlaceholder
import loaders.TvShowLoaderPlaceholder
import loaders.TvSwitchSectionItem
import loaders.TvVideoLoaderPlaceholder
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

/**
 * Builds the row state, keeps the focused index in range and scrolled into view, and restores
 * focus to the remembered item when shouldSliderBeFocused turns true. upScrollAction is only
 * forwarded to the items and runs when a catalog-up item is center-clicked.
 */
@Composable
internal fun TvMediaSliderItem(
    params: SliderItemParams,
    upScrollAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val onAction = params.onAction
    val shouldSliderBeFocused = params.shouldSliderBeFocused
    val currentFocusedSliderItem = params.currentFocusedSliderItem
    val slider = params.slider
    val focusKey = params.focusKey
    val isCompact = params.isShowCompactGrid
    val focusMap = LocalFocusMap.current

    // Keying on rowKey throws away the remembered list state when the row identity changes, so a
    // new slider starts at the current focused index rather than at the old scroll position.
    // initialIndex is read only when this block first runs for a given key.
    val rowState = key(params.rowKey) {
        val initialIndex = currentFocusedSliderItem.intValue
        // Passed as onLoadMore with a threshold of 3; it sends OnSliderEndReached carrying this
        // slider's id.
        val onSliderClick = remember(onAction, slider) {
            {
                onAction(TvCatalogGridAction.OnSliderEndReached(sliderId = slider.id))
            }
        }
        rememberPagedLazyListState(
            loadMoreThreshold = 3,
            initialFirstVisibleItemIndex = initialIndex,
            onLoadMore = onSliderClick,
        )
    }

    // Keeps the focused index inside the slider when its items shrink.
    LaunchedEffect(shouldSliderBeFocused, slider.items.lastIndex) {
        // Example: the focused index is 7 and the list shrinks to 5 items (lastIndex 4), so the
        // index is clamped to 4. An empty list has lastIndex -1, so the index becomes -1. The
        // clamp only runs while the slider is focused.
        if (shouldSliderBeFocused && currentFocusedSliderItem.intValue > slider.items.lastIndex) {
            currentFocusedSliderItem.intValue = slider.items.lastIndex
        }
    }

    // The density scope is needed to turn 270.dp into pixels for the scroll offset argument.
    with(LocalDensity.current) {
        // Reruns on every change of the focused index and scrolls the row to that item, passing 0
        // and the pixel value of 270dp to scrollToItemWithOffset.
        LaunchedEffect(currentFocusedSliderItem.intValue) {
            rowState.scrollToItemWithOffset(currentFocusedSliderItem.intValue, 0, 270.dp.roundToPx())
        }
    }

    // Top padding and height depend on the slider's title and first item. The caller's modifier is
    // applied last, after the animated size.
    val rowModifier = Modifier
        .fillMaxWidth()
        .padding(getSliderTopPadding(slider))
        .height(getSliderHeight(slider, isCompact))
        .animatedSize(100)
        .then(modifier)

    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // A null title and an empty title both skip the header. orEmpty below only satisfies the
        // nullable type, because this check already rules out null.
        if (!slider.title.isNullOrEmpty()) {
            SectionHeader(title = slider.title.orEmpty(), isSliderFocused = shouldSliderBeFocused)
        }
        SliderRowContainer {
            LazyRow(
                modifier = rowModifier,
                state = rowState,
                contentPadding = PaddingValues(
                    start = 26.dp,
                    end = 40.dp,
                ),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                // Scrolling follows the focused item.
                userScrollEnabled = false,
            ) {
                // Keys depend only on position, so new media at the same position keeps its key.
                // The per-item remember calls below also key on media, which resets their state
                // when that happens.
                itemsIndexed(
                    items = slider.items,
                    key = { index, _ -> sliderItemKey(index) },
                ) { index, media ->
                    val longClickItemIndex = remember(index, media) {
                        mutableIntStateOf(-1)
                    }
                    val isLongClicked = remember(index, media) {
                        mutableStateOf(false)
                    }

                    // Animates the scale to 0.966 while isLongClicked is true and back to 1
                    // otherwise.
                    val longClickAnimate by animateFloatAsState(
                        targetValue = if (isLongClicked.value) 0.966f else 1f,
                        label = "long_click_scale",
                    )
                    // The scale is applied only when longClickItemIndex equals this item's index
                    // and the slider is focused; in every other case a plain Modifier is used.
                    val focusItemModifierAction = getLongClickScaleModifier(
                        index = index,
                        longClickItemIndex = longClickItemIndex.intValue,
                        shouldSliderBeFocused = shouldSliderBeFocused,
                        longClickAnimate = longClickAnimate,
                    )

                    // The preview modifier carries the center-click handler from
                    // withFocusModifier. hasPlayerPool is true whenever a preview player is
                    // present.
                    val mediaItemHolderParams = MediaItemHolder(
                        hasPlayer = params.hasPlayer,
                        hasPlayerPool = params.previewPlayer != null,
                        currentFocusedSliderItem = currentFocusedSliderItem,
                        media = media,
                        modifierPreview = Modifier
                            .withFocusModifier(
                                media = media,
                                params = params,
                                upScrollAction = upScrollAction,
                            ),
                    )
                    val rowItemFocusHolder = RowItemFocusHolder(
                        longClickItemIndex,
                        isLongClicked,
                    )
                    // Both callbacks send the media together with the slider's full item list.
                    // Their remember keys rebuild them when the action callback, the media or the
                    // slider changes.
                    val onSliderLongClick = remember(onAction, media, slider) {
                        {
                            onAction(
                                TvCatalogGridAction.OnMediaLongClick(
                                    media = media,
                                    sliderItems = slider.items,
                                ),
                            )
                        }
                    }
                    val onSliderClick = remember(onAction, media, slider) {
                        {
                            onAction(
                                TvCatalogGridAction.OnMediaClick(
                                    media = media,
                                    sliderItems = slider.items,
                                ),
                            )
                        }
                    }

                    // modifierOuter, which holds the click handling, wraps the focus container,
                    // while the long-click scale modifier goes to the card inside it.
                    FocusableSliderMediaItem(
                        params = params,
                        index = index,
                        focusMap = focusMap,
                        media = media,
                        modifier = focusItemModifierAction,
                        modifierOuter = Modifier.mediaItemClickable(
                            mediaItemHolderParams,
                            rowItemFocusHolder,
                            onSliderLongClick,
                            onSliderClick,
                        ),
                    )
                }
            }
        }
    }

    // Reruns only when shouldSliderBeFocused changes. It looks up the requester for the remembered
    // index in this block and requests focus, and does nothing when no requester is registered
    // under that key.
    LaunchedEffect(shouldSliderBeFocused) {
        if (shouldSliderBeFocused) {
            val itemFocusKey = focusKeyOf(focusIndex(currentFocusedSliderItem.intValue), focusKey)
            focusMap.findRequester(itemFocusKey)?.requestFocus()
        }
    }
}

/**
 * Wraps one card in an ItemContainer registered under the item's focus key, so the slider's
 * restore effect and the next item can find it. Focus changes write this index into the shared
 * state, and focused-item events send OnItemFocused.
 */
@Composable
private fun FocusableSliderMediaItem(
    params: SliderItemParams,
    index: Int,
    focusMap: FocusRequesterLookup,
    media: TvMedia,
    modifier: Modifier = Modifier,
    modifierOuter: Modifier = Modifier,
) {
    val onAction = params.onAction
    val currentFocusedSliderItem = params.currentFocusedSliderItem
    val currentFocusedSliderBlock = params.focusKey
    // This key formula must match the one used in TvMediaSliderItem and
    // requestFocusOnPreviousItem; changing it here alone would break focus restore and neighbour
    // lookup.
    val itemFocusKey = focusKeyOf(focusIndex(index), currentFocusedSliderBlock)
    val focusModifier = Modifier
        .focusProperties {
            requestFocusOnPreviousItem(index, focusMap, currentFocusedSliderBlock, this)
        }
        .onFocusedItem { focusEvent ->
            onMediaClick(onAction, media, index, focusEvent)
        }
        .onFocusChanged {
            updateFocusedIndex(currentFocusedSliderItem, index, it)
        }
        .semantics(mergeDescendants = true) {}
    ItemContainer(
        focusKey = itemFocusKey,
        modifier = modifierOuter.then(focusModifier),
    ) { isFocused ->
        SliderMediaItem(
            params = params,
            media = media,
            isFocused = isFocused,
            modifierInner = modifier,
        )
    }
}

/**
 * Uses the requester registered for index - 1 in the same block, so index 3 looks up
 * focusIndex(2). For index 0, or when that requester is missing, FocusRequester.Default is used
 * instead.
 */
private fun requestFocusOnPreviousItem(
    index: Int,
    focusMap: FocusRequesterLookup,
    focusKey: FocusBlockKey,
    focusProperties: FocusProperties,
) {
    val previousFocusRequester = if (index > 0) {
        focusMap.findRequester(focusKeyOf(focusIndex(index - 1), focusKey)) ?: FocusRequester.Default
    } else {
        FocusRequester.Default
    }
    focusProperties.x(previousFocusRequester)
}

/**
 * Sends OnItemFocused carrying the media, its index in the slider and the focusId of the event.
 */
private fun onMediaClick(
    onAction: (TvCatalogGridAction) -> Unit,
    media: TvMedia,
    index: Int,
    focusState: FocusEvent,
) {
    onAction(
        TvCatalogGridAction.OnItemFocused(
            state = ItemWithIndex(media, index),
            focusId = focusState.focusId,
        ),
    )
}

/**
 * The index is written only when the check on focusState passes. Otherwise the shared index keeps
 * its value, so a later restore goes back to the last item that set it.
 */
private fun updateFocusedIndex(
    currentFocusedSliderItem: MutableIntState,
    index: Int,
    focusState: FocusState,
) {
    if (focusState.b()) {
        currentFocusedSliderItem.intValue = index
    }
}

/**
 * The title uses the primary text colour while the slider is focused and the secondary colour
 * otherwise.
 */
@Composable
private fun SectionHeader(
    title: String,
    isSliderFocused: Boolean,
) {
    val modifier = Modifier.padding(start = 30.dp)
    val textStyle = VkTvTheme.typography.header
    val titleColor = if (isSliderFocused) {
        VkTvTheme.colors.text.primary
    } else {
        VkTvTheme.colors.text.secondary
    }

    StyledText(
        text = title,
        modifier = modifier,
        color = titleColor,
        style = textStyle,
    )
}

@Composable
private fun SliderMediaItem(
    params: SliderItemParams,
    media: TvMedia,
    isFocused: Boolean,
    modifier: Modifier = Modifier,
    modifierInner: Modifier = Modifier,
) {
    // Loader types show placeholders, switch-section and catalog-up items get their own tiles, and
    // any other media becomes a card that may hold a preview.
    when (val inner = media) {
        is TvLoader.TvShowLoader -> {
            TvShowLoaderPlaceholder(isFocused = isFocused)
        }

        is TvLoader.TvVideoLoader -> {
            TvVideoLoaderPlaceholder(isFocused = isFocused)
        }

        is TvLoader.TvGroupLoader -> {
            TvGroupLoaderPlaceholder(isFocused = isFocused)
        }

        is TvSwitchSectionAction -> {
            val title = inner.title
            TvSwitchSectionItem(isFocused = isFocused, icon = inner.icon, title = title)
        }

        is TvCatalogUpMediaContent -> {
            TvCatalogUpItem(
                isFocused = isFocused,
                label = params.catalogUpLabel,
            )
        }

        else -> {
            MediaCardContent(
                media = media,
                isFocused = isFocused,
                modifier = modifier,
                modifierInner = modifierInner,
                overlay = null,
            ) {
                // A focused video whose resource is a TvVideoResource with a non-null trailer
                // plays that trailer over the card, but only when a player pool exists.
                if (isFocused && media is TvVideo && media.resource is TvVideoResource) {
                    val trailer = (media.resource as TvVideoResource).trailer
                    val playerPool = params.playerPool
                    if (trailer != null && playerPool != null) {
                        TrailerPreview(
                            file = trailer,
                            playerPool = playerPool,
                            modifier = Modifier.matchParentSize(),
                        )
                    }
                } else if (isFocused && media is TvStream && media.liveStatus == TvLiveStatus.Started && isStreamPreviewEnabled()) {
                    // Reached only for a focused stream that has started, and only while the
                    // stream-preview flag is on. Nothing is drawn without a player pool.
                    params.playerPool?.let {
                        StreamPreview(
                            stream = media.streamResource,
                            playerPool = it,
                            modifier = Modifier.matchParentSize(),
                        )
                    }
                }
            }
        }
    }

    // Runs after composition and only when focus or media changes. An item sends Clear only when
    // it loses focus it previously held.
    val wasFocused = remember { mutableStateOf(false) }
    LaunchedEffect(isFocused, media) {
        if (isFocused || wasFocused.value) {
            dispatchFocusActions(
                appFunctionActions = params.appFunctionActions,
                isFocused = isFocused,
                media = media,
                onAction = params.onAppFunctionAction,
            )
        }
        // Updated after the dispatch so the check above sees the previous value. Example: on a
        // change from focused to unfocused, wasFocused is still true, so Clear is sent; it then
        // becomes false, and later unfocused runs send nothing.
        wasFocused.value = isFocused
    }
}

/**
 * A focused TvVideo sends WatchLater and AuthorSubscription for each model that is present. A
 * focused TvContent sends ContentActions when contentActions is not null. An unfocused call sends
 * only Clear. Media that is both a video and content can send all three actions.
 */
private fun dispatchFocusActions(
    appFunctionActions: TvAppFunctionActions?,
    isFocused: Boolean,
    media: TvMedia,
    onAction: (TvCatalogGridAction) -> Unit,
) {
    if (isFocused && media is TvVideo) {
        appFunctionActions?.watchLater?.let { model ->
            onAction(TvCatalogGridAction.AppFunction.WatchLater(media, model))
        }
        appFunctionActions?.authorSubscription?.let { model ->
            onAction(TvCatalogGridAction.AppFunction.AuthorSubscription(media, model))
        }
    }
    if (isFocused && media is TvContent && appFunctionActions?.contentActions != null) {
        onAction(TvCatalogGridAction.AppFunction.ContentActions(media))
    }
    if (!isFocused) {
        onAction(TvCatalogGridAction.AppFunction.Clear)
    }
}

/**
 * Attaches a center-click handler that routes the media through dispatchSliderItemAction.
 */
private fun Modifier.withFocusModifier(
    media: TvMedia,
    params: SliderItemParams,
    upScrollAction: () -> Unit,
): Modifier {
    val onAction = params.onAction
    val slider = params.slider
    return this.onCenterClick {
        dispatchSliderItemAction(
            media = media,
            onAction = onAction,
            slider = slider,
            upScrollAction = upScrollAction,
        )
    }
}

/**
 * Switch-section items send OnSwitchSection with their fullAction and the slider id. Catalog-up
 * items call upScrollAction and send no grid action. All other media send OnMediaClick with the
 * slider's items.
 */
private fun dispatchSliderItemAction(
    media: TvMedia,
    onAction: (TvCatalogGridAction) -> Unit,
    slider: TvMediaSlider,
    upScrollAction: () -> Unit,
) {
    when (media) {
        is TvSwitchSectionAction -> {
            onAction(
                TvCatalogGridAction.OnSwitchSection(
                    fullAction = media.fullAction,
                    sliderId = slider.id,
                ),
            )
        }

        is TvCatalogUpMediaContent -> {
            upScrollAction.invoke()
        }

        else -> {
            onAction(
                TvCatalogGridAction.OnMediaClick(
                    media = media,
                    sliderItems = slider.items,
                ),
            )
        }
    }
}

private fun getLongClickScaleModifier(
    index: Int,
    longClickItemIndex: Int,
    shouldSliderBeFocused: Boolean,
    longClickAnimate: Float,
): Modifier = if (index == longClickItemIndex && shouldSliderBeFocused) {
    Modifier.graphicsLayer {
        scaleX = longClickAnimate
        scaleY = longClickAnimate
    }
} else {
    Modifier
}

/**
 * Adds 10dp of top padding only when the title is non-empty, which is exactly when
 * TvMediaSliderItem draws a header.
 */
fun getSliderTopPadding(slider: TvMediaSlider) = PaddingValues(
    top = if (!slider.title.isNullOrEmpty()) {
        10.dp
    } else {
        0.dp
    },
)

/**
 * The height is chosen from the first item only: 191dp for a compact grid that starts with a
 * catalog-up item, 225dp for groups, 258dp for shows, and 242dp otherwise, including an empty
 * slider. For example, a non-compact slider that starts with a catalog-up item gets 242dp.
 */
private fun getSliderHeight(
    slider: TvMediaSlider,
    isShowCompactGrid: Boolean,
): Dp {
    return if (isShowCompactGrid && slider.items.firstOrNull() is TvCatalogUpMediaContent) {
        191.dp
    } else {
        when (slider.items.firstOrNull()) {
            is TvGroup -> {
                225.dp
            }

            is TvShow -> {
                258.dp
            }

            else -> {
                242.dp
            }
        }
    }
}

/**
 * The flag is read once, on first use, and that value is kept afterwards, so later changes to the
 * flag are not seen here.
 */
private val streamPreviewFlag = lazy {
    TvAppFeatures.Type.FEATURE_SMART_TV_STREAM_PREVIEW.isEnabled()
}

private fun isStreamPreviewEnabled(): Boolean {
    return streamPreviewFlag.value
}
