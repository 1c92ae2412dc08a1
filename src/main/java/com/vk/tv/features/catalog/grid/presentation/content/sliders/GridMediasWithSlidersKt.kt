/*
 * Draws a TV catalog section as a vertical lazy grid in which every media slider spans a full row,
 * and routes D-pad focus between those rows. GridMediasWithSliders derives a focus key and a
 * per-slider memory of focused items for the selected section. Its effects clamp, reset or move
 * args.focusedIndex and scroll args.gridState. It then wraps GridContent in backgroundRain.
 * GridContent and addSliderItems build the rows and register each one under the key that
 * configureFocus and upScrollAction later look up.
 */
package com.vk.tv.features.catalog.grid.presentation.content.sliders

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.unit.dp
import background.backgroundRain
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.content.TvMediaSlider
import com.vk.tv.domain.model.media.content.TvMediaSliderType
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.features.catalog.TvCatalogUpMediaContent
import com.vk.tv.features.catalog.grid.presentation.GridAction
import com.vk.tv.features.catalog.grid.presentation.GridMainState
import com.vk.tv.presentation.common.LongClickController
import com.vk.tv.presentation.model.TvLoader
import com.vk.tv.utils.FocusUtils
import focus.FocusBlockKey
import focus.FocusKeys
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup
import focus.LocalMap
import focus.focusKey
import keys.ItemKeys
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Returns the slider's focused-item state from the shared map, creating and storing a state that
 * starts at 0 on the first call for an index, so that configureFocus can read it later through the
 * same map.
 */
@Composable
private fun getSliderFocusedItems(
    index: Int,
    slidersFocusedItems: SnapshotStateMap<Int, MutableIntState>
): MutableIntState {
    val focusedItem = slidersFocusedItems[index] ?: remember { mutableIntStateOf(0) }
    if (!slidersFocusedItems.containsKey(index)) {
        slidersFocusedItems[index] = focusedItem
    }
    return focusedItem
}

/**
 * Adds start and top insets only in compact mode; otherwise the grid has no content padding.
 */
private fun gridContentPadding(isShowCompactGrid: Boolean) = PaddingValues(
    start = if (isShowCompactGrid) 46.dp else 0.dp,
    top = if (isShowCompactGrid) 10.5.dp else 0.dp
)

/**
 * Makes the grid container itself unfocusable and decides where focus lands when it enters or
 * leaves the grid.
 */
private fun FocusProperties.configureFocus(
    focusMap: FocusRequesterLookup,
    focusItemIndex: Int,
    gridMergeFocusKey: FocusBlockKey,
    getSlidersFocusedItems: () -> SnapshotStateMap<Int, MutableIntState>
) {
    // On entry, builds the key of the item last focused inside row focusItemIndex, for example
    // item 3 in row 2 under the grid key. It then moves focus there in the requested direction.
    // With no stored index, no registered requester, or a target that already has focus, the
    // default entry behaviour is left alone.
    onEnter = {
        val currentFocusBlockKey = FocusKeys.withParent(
            FocusKeys.ofIndex(focusItemIndex),
            gridMergeFocusKey
        )
        val currentFocusedSlideIndex = getSlidersFocusedItems()[focusItemIndex]
        val currentFocusedItemKey =
            currentFocusedSlideIndex?.intValue?.let {
                FocusKeys.withParent(
                    FocusKeys.ofIndex(it),
                    currentFocusBlockKey
                )
            }
        val currentFocusReq = currentFocusedItemKey?.let { focusMap.findRequester(it) }
        val isFocused = currentFocusReq?.let {
            FocusUtils.isFocused(it)
        }
        if (currentFocusReq != null && isFocused != true) {
            currentFocusReq.requestFocus(requestedFocusDirection)
        }
    }
    // Blocks left and right moves out of the grid, so horizontal navigation stays inside the
    // sliders; up and down exits go through.
    onExit = {
        if (requestedFocusDirection.let { it == FocusDirection.Left || it == FocusDirection.Right }) {
            cancelFocusChange()
        }
    }
    // Without this the grid would take focus itself instead of passing it to a row.
    canFocus = false
}

/**
 * When the first slider still shows a TvLoader placeholder, focus and scroll both go back to row
 * 0; any other content leaves them unchanged.
 */
private suspend fun scrollToFirstIfLoading(
    mediaList: List<TvMedia>,
    args: LocationDelegate
) {
    val firstMediaList = mediaList.firstOrNull()
    if (firstMediaList is TvMediaSlider &&
        firstMediaList.mediaList?.firstOrNull() is TvLoader
    ) {
        args.focusedIndex.value = 0
        args.gridState.scrollToItem(0)
    }
}

/**
 * Returns null when no section is selected, and every remembered key keyed on the section id is
 * then keyed on null.
 */
private fun getFocusedSection(state: GridMainState): TvSection? {
    return state.sections.find { it.isSelected }?.section
}

/**
 * Resets to row 0, scrolls there and focuses that row's group. It reports GridAction.ScrolledUp
 * only when a callback is passed, and the section-change effect passes none.
 */
private suspend fun upScrollAction(
    args: LocationDelegate,
    focusMap: FocusRequesterLookup,
    gridMergeFocusKey: FocusBlockKey,
    onAction: ((GridAction) -> Unit)? = null
) {
    args.focusedIndex.value = 0
    args.gridState.scrollToItem(0)
    focusMap.findRequester(FocusKeys.withParent(FocusKeys.ofIndex(0), gridMergeFocusKey))?.requestFocus()
    onAction?.invoke(GridAction.ScrolledUp)
}

@Composable
fun GridMediasWithSliders(
    args: LocationDelegate,
    longClickController: LongClickController,
    onAction: ((GridAction) -> Unit)?,
    modifier: Modifier = Modifier,
) {
    val mainState = args.mainState
    val focusMap: FocusRequesterLookup = LocalMap.current
    val focusedSection = getFocusedSection(mainState)
    // A new key per section means focus keys registered for the previous section no longer match.
    val gridMergeFocusKey = remember(key1 = focusedSection?.id) {
        FocusKeys.createKey()
    }
    val scope = rememberCoroutineScope()

    // Runs whenever the list length changes. If medias shrinks from 10 to 4, a focusedIndex of 7
    // becomes 3. An empty list has lastIndex -1, so any focusedIndex of 0 or more becomes -1.
    LaunchedEffect(key1 = args.mainState.medias.lastIndex) {
        if (args.focusedIndex.value > args.mainState.medias.lastIndex) {
            args.focusedIndex.value = args.mainState.medias.lastIndex
        }
        scrollToFirstIfLoading(args.mainState.medias, args)
    }

    // Slide memories are dropped when the section changes, so every slider in a new section starts
    // again at item 0.
    val slidersFocusedItems = remember(getFocusedSection(mainState)?.id) {
        mutableStateMapOf<Int, MutableIntState>()
    }

    val sectionId = focusedSection?.id
    // Also runs on first composition, so each section opens at the top with row 0 focused.
    LaunchedEffect(key1 = sectionId) {
        upScrollAction(args, focusMap, gridMergeFocusKey)
    }

    // Acts only in compact mode, when the first slider is a GRID slider and focusedPosition is not
    // -1. It turns the flat item position into a row of the grid.
    LaunchedEffect(mainState.focusedPosition) {
        val isLoadedFromFirstSlide =
            (mainState.medias.firstOrNull() as? TvMediaSlider)?.type ==
                TvMediaSliderType.GRID
        val needScrollToFocusedItem = mainState.focusedPosition != -1
        if (isLoadedFromFirstSlide && mainState.isShowCompactGrid && needScrollToFocusedItem) {
            // Row of the item: for example position 13 with 6 columns gives row 2.
            val xy = ((mainState.focusedPosition / mainState.columnsCount))
            val lastMedia = mainState.medias
            // A trailing slider that starts with TvCatalogUpMediaContent counts as an extra row
            // that should not be targeted.
            val haveOffset =
                ((lastMedia.lastOrNull() as? TvMediaSlider)
                    ?.mediaList
                    ?.firstOrNull() is TvCatalogUpMediaContent)
            // With that extra row and 5 medias, the upper bound is 3 unless the computed row is
            // exactly 4; without it the bound is 4.
            val realIndex = if (haveOffset &&
                xy != lastMedia.size - 1
            ) {
                lastMedia.size - 2
            } else {
                lastMedia.size - 1
            }
            // Row 7 with a bound of 3 becomes 3. The clamped row is then stored, scrolled to and
            // focused, in that order.
            val xyNormalize = xy
                .coerceIn(0, realIndex)
            args.focusedIndex.value = xyNormalize
            args.gridState.scrollToItem(xyNormalize)
            focusMap.findRequester(
                FocusKeys.withParent(
                    FocusKeys.ofIndex(xyNormalize),
                    gridMergeFocusKey
                )
            )?.requestFocus()
        }
    }

    // Background tint strength: 0.2 in compact mode, 0.07 when the first slider has a non-empty
    // title, otherwise none.
    val alphaBg = mainState.let {
        when {
            it.isShowCompactGrid -> 0.2f
            (it.medias.firstOrNull() as? TvMediaSlider)
                ?.title
                ?.isNotEmpty() == true -> 0.07f
            else -> 0f
        }
    }

    backgroundRain(
        color = alphaBg,
        delay = 0f
    ) {
        GridContent(
            args = args,
            modifier = modifier,
            focusMap = focusMap,
            gridMergeFocusKey = gridMergeFocusKey,
            slidersFocusedItems = slidersFocusedItems,
            mainState = mainState,
            onAction = onAction,
            longClickController = longClickController,
            scope = scope
        )
    }
}

/**
 * Hosts the lazy grid. The focus modifiers here read args.focusedIndex, which the rows' focus
 * listeners keep up to date.
 */
@Composable
private fun GridContent(
    args: LocationDelegate,
    modifier: Modifier,
    focusMap: FocusRequesterLookup,
    gridMergeFocusKey: FocusBlockKey,
    slidersFocusedItems: SnapshotStateMap<Int, MutableIntState>,
    mainState: GridMainState,
    onAction: ((GridAction) -> Unit)?,
    longClickController: LongClickController,
    scope: CoroutineScope
) {
    LazyVerticalGrid(
        state = args.gridState,
        modifier = Modifier
            // Swallow key events while the grid is still scrolling
            .onKeyEvent { args.gridState.isScrollInProgress }
            .then(modifier)
            .fillMaxSize()
            .focusProperties {
                // focusItemIndex is read from args.focusedIndex each time these properties are
                // evaluated, so entry targets the row that last had focus.
                configureFocus(
                    focusMap = focusMap,
                    focusItemIndex = args.focusedIndex.value,
                    gridMergeFocusKey = gridMergeFocusKey,
                    getSlidersFocusedItems = { slidersFocusedItems }
                )
            },
        columns = GridCells.Fixed(mainState.columnsCount),
        contentPadding = gridContentPadding(mainState.isShowCompactGrid),
        verticalArrangement = Arrangement.spacedBy(30.dp),
        horizontalArrangement = Arrangement.Center,
        content = {
            addSliderItems(
                mainState = mainState,
                getSlidersFocusedItems = { slidersFocusedItems },
                gridMergeFocusKey = gridMergeFocusKey,
                longClickController = longClickController,
                onAction = onAction,
                args = args,
                focusMap = focusMap,
                scope = scope
            )
        }
    )
}

/**
 * Emits one full-width row per TvMediaSlider and then a trailing spacer. Medias of other types are
 * dropped, so the row indices here count sliders only.
 */
private fun LazyGridScope.addSliderItems(
    mainState: GridMainState,
    onAction: ((GridAction) -> Unit)?,
    args: LocationDelegate,
    getSlidersFocusedItems: () -> SnapshotStateMap<Int, MutableIntState>,
    gridMergeFocusKey: FocusBlockKey,
    longClickController: LongClickController,
    scope: CoroutineScope,
    focusMap: FocusRequesterLookup
) {
    // Item keys come from the position in this filtered list, so a row keeps its key only while
    // its position is unchanged.
    val slidersFromState = mainState.medias.filterIsInstance<TvMediaSlider>()
    itemsIndexed(
        items = slidersFromState,
        key = { index, _ -> ItemKeys.forIndex(index) },
        span = { _, _ ->
            GridItemSpan(mainState.columnsCount)
        },
        itemContent = { index, slide ->
            val itemState = SliderItemState(
                onAction,
                index == args.focusedIndex.value,
                getSliderFocusedItems(index, getSlidersFocusedItems()),
                slide,
                args.itemParams,
                FocusKeys.withParent(FocusKeys.ofIndex(index), gridMergeFocusKey),
                longClickController,
                args.mainState.sliderConfig,
                args.mainState.isShowCompactGrid,
                args.mainState.sliderOptions
            )
            TvMediaSliderItem(
                itemState,
                {
                    // upScrollAction suspends, so the scroll-up callback launches it in the
                    // composition's scope instead of running it inline.
                    scope.launch {
                        upScrollAction(args, focusMap, gridMergeFocusKey, onAction)
                    }
                },
                Modifier
                    .onFocusChanged {
                        // Records the focused row; configureFocus and the isFocused flag passed to
                        // SliderItemState both read this value.
                        if (it.isFocused) {
                            args.focusedIndex.value = index
                        }
                    }
                    .focusKey(FocusKeys.withParent(FocusKeys.ofIndex(index), gridMergeFocusKey))
                    .focusGroup()
            )
        }
    )
    // Added after the sliders so it always stays the last grid item.
    bottomSpacer(mainState)
}

/**
 * Full-width trailing item, 180dp tall outside compact mode and 0dp in compact mode, which leaves
 * empty space below the last slider.
 */
private fun LazyGridScope.bottomSpacer(main: GridMainState) {
    item(
        span = {
            GridItemSpan(main.columnsCount)
        },
        content = {
            Spacer(modifier = Modifier.size(if (main.isShowCompactGrid) 0.dp else 180.dp))
        }
    )
}
