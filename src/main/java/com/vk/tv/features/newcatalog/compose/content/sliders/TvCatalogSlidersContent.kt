/*
 * Shows a TV catalog as a vertical lazy list of slider and grid rows, and keeps focus and scroll
 * position consistent as the user moves between rows, switches tabs or loads more pages.
 * TvCatalogSlidersContent owns the shared state: the list state, the current row index, a
 * SparseIntArray from row index to the last focused item in that row, and a first-focus flag. Row
 * focus callbacks write that state, while the effects and focus properties read it to scroll and
 * to look up FocusRequesters in focusMap. Those requesters are keyed by FocusId(item) paired with
 * FocusId(row). The spacing helpers turn tabs, arrangement, block index, section type and a
 * feature toggle into pivot fractions, paddings and gaps, and catalog events are sent out through
 * onAction.
 */
package com.vk.tv.features.newcatalog.compose.content.sliders

import android.util.SparseIntArray

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.IntState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import extensions.getOrNull
import extensions.isNonBlank

import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState
import com.vk.tv.features.newcatalog.TvCatalogState
import com.vk.tv.features.newcatalog.TvCatalogUiEvent
import com.vk.tv.features.newcatalog.model.TvBlockArrangement
import com.vk.tv.features.newcatalog.model.TvCatalogContentUiModel
import com.vk.tv.features.newcatalog.model.TvSliderStyle
import com.vk.tv.features.newcatalog.model.TvSliderUiModel
import com.vk.tv.features.player.presentation.components.modifiers.rememberTvLazyListState
import com.vk.tv.presentation.analytics.content_blocks.TrackContentBlocks
import com.vk.tv.presentation.model.TvMediaUiModel
import com.vk.tv.utils.FocusUtils
import com.vk.tv.utils.LazyListScroller

import focus.FocusId
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup
import com.vk.tv.presentation.common.compose.components.focus.LocalFocusMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

import lazylist.firstItemInfo

import listutils.toStableList

import pivot.PivotOffsetProvider

import section.isLibrary

@Composable
fun TvCatalogSlidersContent(
    state: TvCatalogState.Content,
    jsonHelper: JsonHelper,
    onAction: ((TvCatalogUiEvent) -> Unit),
    modifier: Modifier = Modifier,
) {
    // The caller must pass state whose content is Sliders, because any other content type makes
    // this cast throw.
    val sliderContent = state.content as TvCatalogContentUiModel.Sliders
    val focusMap: FocusRequesterLookup = LocalFocusMap.current
    // Starts at item 0, and its load-more callback sends LoadNextPage through onAction.
    val stateScrollColumn: LazyListState = rememberTvLazyListState(
        0,
        onLoadMore = { notifyCatalogAction(onAction) },
    )
    val scope = rememberCoroutineScope()
    val currentRowIndex = remember { mutableIntStateOf(0) }
    // Maps each row index to the index of the item last focused in it. onItemFocused fills it,
    // getRowFocusIndex and findRowFocusRequester read it, and resetScrollingState clears it. It is
    // remembered without keys, so it survives recomposition and content changes.
    val mapRowFocusIndex = remember { SparseIntArray(sliderContent.items.size) }
    // Each row receives this as isFirstFocusRequested, and onFirstFocusRequested sets it to true.
    // Nothing in this file sets it back to false.
    val isFirstRowFocused = remember { mutableStateOf(false) }
    val isScrollSuppressed = rememberScrollSuppressionState(
        currentRowIndex,
        sliderContent,
        stateScrollColumn,
    )
    // Scrolls the list each time the suppression flag flips.
    ScrollSuppressionChangedEffect(
        currentRowIndex,
        isScrollSuppressed,
        stateScrollColumn,
    )
    // The snapshot of rows and the current-row state go in together, so the effect can jump to the
    // last row and restore its focus.
    HandleScrollToEndEffect(
        params = ScrollToEndParams(
            hasNextPageFlag = state.hasNextPage,
            visibleRowsSnapshot = sliderContent.items.toStableList(),
            tvListStateRow = stateScrollColumn,
            currentRowIndexSnapshot = currentRowIndex,
            rowsFocusRequesters = focusMap,
        ),
        getRowFocusIndex = { getRowFocusIndex(mapRowFocusIndex, it) },
    )
    // This is null when there are no tabs, so the comparison with true below treats that case as
    // false.
    val tabsNotEmpty = state
        .tabs
        ?.let { !it.tabs.isEmpty() }
    if (tabsNotEmpty == true) {
        // Tabs is non-null here because tabsNotEmpty is true only when tabs is non-null. The id is
        // null when no tab is selected, and that null still serves as a stable effect key.
        val selectedTabId = state
            .tabs!!
            .tabs
            .firstOrNull { it.isSelected }
            ?.id
        // Switching tabs brings the list back to its first row
        LaunchedEffect(selectedTabId) {
            // This also runs on the first composition, because a LaunchedEffect starts as soon as
            // it enters the composition.
            resetScrollingState(
                stateScrollColumn,
                currentRowIndex,
                mapRowFocusIndex,
                focusMap,
                state.menuVisibleState,
            )
        }
    }
    stateScrollColumn.TopBarBackgroundShowing(onAction)
    val b_ = sliderContent.items
    val intValue = currentRowIndex.intValue
    val hasTabs =
        state
            .tabs
            ?.let({ it.tabs.isEmpty().not() }) == true
    // The current row index is read here, so a change of row recomposes with a new pivot. For
    // example, tabs plus a non-blank first title gives 0.1.
    val sliderSpacing = getSliderSpacing(b_, intValue, hasTabs)
    val booleanValue = isScrollSuppressed.value
    PivotOffsetProvider(
        booleanValue,
        sliderSpacing,
    ) {
        renderSlidersContent(
            modifier,
            stateScrollColumn,
            focusMap,
            mapRowFocusIndex,
            sliderContent,
            state,
            onAction,
            jsonHelper,
            scope,
            currentRowIndex,
            isFirstRowFocused,
        )
    }
    // Reports the visible blocks as a ContentBlocksShown event.
    TrackContentBlocks(
        stateScrollColumn,
        sliderContent.items,
    ) {
        notifySlidersChanged(onAction, it)
    }
}

@Composable
private fun BottomCatalogMainSpacer(
    show: Boolean,
    index: Int,
    hasTabs: Boolean,
) {
    // Adds bottom space after the last row only when that row's blockIndex is -1 or tabs exist. A
    // last row with blockIndex 3 and no tabs gets no spacer.
    if (show && (index == -1 || hasTabs)) {
        Spacer(Modifier.height(248.dp))
    }
}

@Composable
private fun HandleScrollToEndEffect(
    params: ScrollToEndParams,
    getRowFocusIndex: ((Int) -> Int),
) {
    // Keyed only on the flag, so it runs on entry and whenever hasNextPage changes, not when the
    // rows change.
    LaunchedEffect(params.hasNextPageFlag) {
        if (!params.hasNextPageFlag || params.visibleRowsSnapshot.isEmpty()) {
            return@LaunchedEffect
        }
        val rowIndex = params.visibleRowsSnapshot.lastIndex
        // The current row is set before scrolling, so the suppression state and the focus lookup
        // already point at the last row.
        params.currentRowIndexSnapshot.intValue = rowIndex
        params.tvListStateRow.scrollToItem(rowIndex)
        // Pairs the last focused item of that row with the row index, and falls back to item 0.
        // For example, row 7 with item 3 last focused gives FocusId(3).pairWith(FocusId(7)).
        val focusKey = FocusId(getRowFocusIndex(rowIndex)).pairWith(FocusId(rowIndex))
        // If no requester is registered under that key, focus stays where it is.
        params.rowsFocusRequesters.get(focusKey)?.requestFocus()
    }
}

@Composable
private fun ScrollSuppressionChangedEffect(
    currentRowIndex: IntState,
    isScrollSuppressed: State<Boolean>,
    stateScrollColumn: LazyListState,
) {
    // When the current row suppresses scrolling, the list is scrolled to the row before it, if any,
    // instead of to the row itself.
    LaunchedEffect(isScrollSuppressed.value) {
        // With rows 0–4 and current row 2, a suppressed row scrolls to item 1, while an
        // unsuppressed row scrolls to item 2. A current row of 0 stays at 0 because of
        // coerceAtLeast.
        if (!isScrollSuppressed.value) {
            stateScrollColumn.animateScrollToItem(currentRowIndex.intValue)
        } else {
            stateScrollColumn.animateScrollToItem((currentRowIndex.intValue - 1).coerceAtLeast(0))
        }
    }
}

@Composable
private fun LazyListState.TopBarBackgroundShowing(
    onAction: ((TvCatalogUiEvent) -> Unit),
) {
    // This is a plain local and is not remembered. The running collector captures it, and the
    // effect restarts only for a new list state, so the captured value carries over between
    // offsets.
    var isTopBarShowing = false
    LaunchedEffect(this) {
        // Uses offset 0 when the list has no visible items.
        snapshotFlow { firstItemInfo()?.offset ?: 0 }
            .distinctUntilChanged()
            .collect { offset ->
                val showing = firstVisibleItemIndex > 0 || offset < 0
                // An event is sent only on a change, so repeated offsets with the same result send
                // nothing.
                if (showing != isTopBarShowing) {
                    isTopBarShowing = showing
                    onAction(TvCatalogUiEvent.TopBarBackgroundChanged(showing))
                }
            }
    }
}

@Composable
private fun renderSlidersContent(
    modifier: Modifier,
    stateScrollColumn: LazyListState,
    focusMap: FocusRequesterLookup,
    mapRowFocusIndex: SparseIntArray,
    sliderContent: TvCatalogContentUiModel.Sliders,
    state: TvCatalogState.Content,
    onAction: ((TvCatalogUiEvent) -> Unit),
    jsonHelper: JsonHelper,
    scope: CoroutineScope,
    currentRowIndex: MutableIntState,
    isFirstRowFocused: MutableState<Boolean>,
) {
    LazyColumn(
        modifier = modifier
            .testTag("tv_horizontal_catalog_main_right_video_section")
            .onKeyEvent { stateScrollColumn.isScrollInProgress }
            .fillMaxSize()
            .focusProperties {
                // Redirects focus that enters the list to the remembered item of the current row.
                configureRowFocusProperties(currentRowIndex, focusMap, mapRowFocusIndex, this)
            },
        state = stateScrollColumn,
        contentPadding = PaddingValues(bottom = 30.dp),
        verticalArrangement = Arrangement.spacedBy(getGridRowSpacing(sliderContent, state)),
    ) {
        addSliderItems(
            sliderContent,
            mapRowFocusIndex,
            onAction,
            jsonHelper,
            state,
            currentRowIndex,
            scope,
            stateScrollColumn,
            focusMap,
            isFirstRowFocused,
        )
    }
}

@Composable
private fun rememberScrollSuppressionState(
    indexState: IntState,
    sliders: TvCatalogContentUiModel.Sliders,
    stateScrollColumn: LazyListState,
): State<Boolean> =
    remember(indexState.intValue, sliders, stateScrollColumn) {
        // The remember keys include the row index, so each row change builds a new derived state.
        // Visibility reads inside it are still tracked, so scrolling updates the result.
        derivedStateOf { shouldSuppressScroll(indexState, sliders, stateScrollColumn) }
    }

private fun shouldSuppressScroll(
    indexState: IntState,
    sliders: TvCatalogContentUiModel.Sliders,
    stateScrollColumn: LazyListState,
): Boolean {
    // The bounds check comes first, so an index left over from a longer list returns false instead
    // of throwing.
    return indexState.intValue < sliders.items.size &&
        sliders.items[indexState.intValue].suppressesScroll &&
        LazyListScroller.isItemVisible(stateScrollColumn, indexState.intValue)
}

private fun LazyListScope.addSliderItems(
    sliders: TvCatalogContentUiModel.Sliders,
    mapRowFocusIndex: SparseIntArray,
    onAction: ((TvCatalogUiEvent) -> Unit),
    jsonHelper: JsonHelper,
    state: TvCatalogState.Content,
    currentRowIndex: MutableIntState,
    scope: CoroutineScope,
    stateScrollColumn: LazyListState,
    focusMap: FocusRequesterLookup,
    isFirstRowFocused: MutableState<Boolean>,
) {
    itemsIndexed(sliders.items) { indexRow, slider ->
        val hasTabs = state.tabs?.let { !it.tabs.isEmpty() } == true
        val lastIndex = sliders.items.lastIndex
        Column(
            modifier = Modifier.padding(
                top = getRowTopSpacing(indexRow, lastIndex, slider, hasTabs, state.sectionType),
            ),
        ) {
            // onItemFocused always records the item for its row. Only when focus arrives from a
            // different row does it update the current row and animate scrolling to it, on the
            // remembered scope, because the callback is not composable.
            TvCatalogSliderRow(
                slider = slider,
                rowIndex = indexRow,
                contentPadding = getGridRowSpacingPadding(state, slider),
                testTag = getCardsListTag(indexRow, currentRowIndex.intValue),
                focusMap = focusMap,
                jsonHelper = jsonHelper,
                isFirstFocusRequested = isFirstRowFocused.value,
                onFirstFocusRequested = { isFirstRowFocused.value = true },
                onItemFocused = { itemIndex ->
                    mapRowFocusIndex.put(indexRow, itemIndex)
                    if (currentRowIndex.intValue != indexRow) {
                        currentRowIndex.intValue = indexRow
                        scope.launch { stateScrollColumn.animateScrollToItem(indexRow) }
                    }
                },
                onAction = onAction,
            )
            // Only the last row can add the bottom spacer.
            BottomCatalogMainSpacer(indexRow == lastIndex, slider.blockIndex, hasTabs)
        }
    }
}

/**
 * Order matters. Scrolling to item 0 first lets row 0 be composed, then the row index and per-row
 * memory are reset. Focus goes to item 0 of row 0 only if its requester is attached and the menu
 * is hidden.
 */
private suspend fun resetScrollingState(
    stateScrollColumn: LazyListState,
    currentRowIndex: MutableIntState,
    mapRowFocusIndex: SparseIntArray,
    focusMap: FocusRequesterLookup,
    menuState: TvMenuVisibleState,
) {
    stateScrollColumn.scrollToItem(0)
    currentRowIndex.intValue = 0
    mapRowFocusIndex.clear()
    focusMap.findRequester(FocusId(0).pairWith(FocusId(0)))
        ?.takeIf { FocusUtils.isAttached(it) && menuState.isHidden }
        ?.requestFocus()
}

/**
 * Returns the pivot fraction used to keep the focused row in place while scrolling.
 */
private fun getSliderSpacing(
    items: List<TvSliderUiModel>,
    currentRowIndex: Int,
    hasTabs: Boolean,
): Float {
    // Checks run in order and the first match wins. With no tabs, a SLIDER first block and a
    // current row made only of banners, the result is 0.2. An empty row also counts as all
    // banners.
    val firstTitle = items.firstOrNull()?.title
    val hasTitle = firstTitle != null && firstTitle.isNonBlank()
    if (hasTabs && hasTitle) {
        return 0.1f
    }
    if (hasTabs && !hasTitle) {
        return 0.0f
    }
    if (items.firstOrNull()?.arrangement == TvBlockArrangement.GRID) {
        return 0.25f
    }
    // An index outside the list falls back to 0.1.
    val currentRow = items.getOrNull(currentRowIndex) ?: return 0.1f
    return if (currentRow.items.all { it is TvMediaUiModel.TvBanner }) 0.2f else 0.1f
}

private fun getRowTopSpacing(
    indexRow: Int,
    lastIndex: Int,
    slider: TvSliderUiModel,
    hasTabs: Boolean,
    sectionType: TvSection.Type,
): Dp {
    // The first matching rule decides, so this ordering is significant. For example, the last row
    // with blockIndex -2, SLIDER arrangement and tabs gets 25dp from here, never 0dp from the next
    // check.
    if (slider.blockIndex == -2 && slider.arrangement == TvBlockArrangement.SLIDER && hasTabs) {
        return 25.dp
    }
    if (indexRow == lastIndex && slider.blockIndex == -2) {
        return 0.dp
    }
    if (indexRow == lastIndex && slider.blockIndex == -1) {
        return 12.dp
    }
    // Channel rows get 15dp everywhere except the first row, and this comes before every library
    // and grid rule below.
    if (slider.style == TvSliderStyle.TV_CHANNEL) {
        if (indexRow == 0) {
            return 0.dp
        }
        return 15.dp
    }
    // The library-specific rules apply only while the new-library toggle is enabled.
    if (indexRow == 0 && isNewLibraryFeatureEnabled() && slider.arrangement == TvBlockArrangement.SLIDER &&
        (sectionType == TvSection.Type.MY || sectionType == TvSection.Type.MY_SHOW_ALL)
    ) {
        return 12.dp
    }
    if (indexRow == 0 && sectionType.isLibrary() && isNewLibraryFeatureEnabled() && slider.title.isNullOrEmpty()) {
        return 18.dp
    }
    if (indexRow > 0 && slider.arrangement == TvBlockArrangement.GRID &&
        slider.title.isNullOrEmpty() && sectionType.isLibrary() && isNewLibraryFeatureEnabled()
    ) {
        return 30.dp
    }
    if (indexRow == 0 && slider.arrangement == TvBlockArrangement.GRID && hasTabs) {
        return 5.dp
    }
    if (indexRow == 0 && slider.arrangement == TvBlockArrangement.GRID && !hasTabs) {
        return 0.dp
    }
    if (indexRow > 0 && slider.arrangement == TvBlockArrangement.GRID && hasTabs) {
        return 24.dp
    }
    // Any other titled row gets a little room above it, and untitled rows get none.
    if (!slider.title.isNullOrEmpty()) {
        return 10.dp
    }
    return 0.dp
}

private fun getGridRowSpacingPadding(
    state: TvCatalogState.Content,
    slider: TvSliderUiModel,
): PaddingValues {
    val tabs = state.tabs
    val hasTabs = tabs != null && !tabs.tabs.isEmpty()
    val isFirstBlock = slider.blockIndex == 0
    // Start padding is always 30dp, and only the top varies. For example, block 0 with tabs gets
    // 5dp, block 0 in MY_VIDEOS with the toggle on gets 17dp, other block-0 rows get 24dp, and
    // later blocks get 27dp.
    val top = if (isFirstBlock && hasTabs) {
        5.dp
    } else if (isFirstBlock && isNewLibraryFeatureEnabled() && state.sectionType == TvSection.Type.MY_VIDEOS) {
        17.dp
    } else if (isFirstBlock) {
        24.dp
    } else {
        27.dp
    }
    return PaddingValues(start = 30.dp, top = top)
}

private fun getCardsListTag(
    indexRow: Int,
    currentRowIndex: Int,
): String {
    // Tags the current row and the row right below it. For example, with current row 2, row 2 gets
    // the top tag and row 3 the bottom tag.
    if (currentRowIndex == indexRow) {
        return "tv_horizontal_catalog_main_top_list_video_cards"
    }
    if (indexRow == currentRowIndex + 1) {
        return "tv_horizontal_catalog_main_bottom_list_video_cards"
    }
    return ""
}

private fun getGridRowSpacing(
    content: TvCatalogContentUiModel.Sliders,
    state: TvCatalogState.Content,
): Dp {
    val tabs = state.tabs
    val hasTabs = tabs != null && !tabs.tabs.isEmpty()
    val firstMedia = content.items.firstOrNull()?.items?.firstOrNull()
    val arrangement = content.items.firstOrNull()?.arrangement
    // A non-zero gap is possible only when the first block is a GRID. A grid followed by slider
    // blocks under tabs gets no gap at all.
    if (arrangement == TvBlockArrangement.GRID &&
        content.items.any { it.arrangement == TvBlockArrangement.SLIDER } && hasTabs
    ) {
        return 0.dp
    }
    // The gap depends on the type of the first item in the first block. Videos, streams and
    // playlists get 24dp, and clips and shows get 30dp.
    if (arrangement == TvBlockArrangement.GRID && firstMedia is TvMediaUiModel.TvVideo) {
        return 24.dp
    }
    if (arrangement == TvBlockArrangement.GRID && firstMedia is TvMediaUiModel.TvStream) {
        return 24.dp
    }
    if (arrangement == TvBlockArrangement.GRID && firstMedia is TvMediaUiModel.TvPlaylist) {
        return 24.dp
    }
    if (arrangement == TvBlockArrangement.GRID && firstMedia is TvMediaUiModel.TvClip) {
        return 30.dp
    }
    if (arrangement == TvBlockArrangement.GRID && firstMedia is TvMediaUiModel.TvShow) {
        return 30.dp
    }
    return 0.dp
}

private fun isNewLibraryFeatureEnabled(): Boolean {
    // The toggle is read on every call, so the spacing follows its current value.
    return TvAppFeatures.Type.FEATURE_SMART_TV_NEW_LIBRARY_V3.isEnabled()
}

private fun getRowFocusIndex(
    mapRowFocusIndex: SparseIntArray,
    rowIndex: Int,
): Int {
    // A row that was never focused maps to item 0.
    return mapRowFocusIndex.get(rowIndex, 0)
}

private fun notifyCatalogAction(
    onAction: ((TvCatalogUiEvent) -> Unit),
) {
    onAction(TvCatalogUiEvent.LoadNextPage)
}

private fun notifySlidersChanged(
    onAction: ((TvCatalogUiEvent) -> Unit),
    blocks: List<TvSliderUiModel>,
) {
    onAction(TvCatalogUiEvent.ContentBlocksShown(blocks))
}

private fun configureRowFocusProperties(
    currentRowIndex: MutableIntState,
    focusMap: FocusRequesterLookup,
    mapRowFocusIndex: SparseIntArray,
    focusProperties: FocusProperties,
) {
    // Entering the list moves focus to the last focused item of the current row
    focusProperties.onEnter = {
        requestRowFocus(currentRowIndex, focusMap, mapRowFocusIndex)
    }
    // The column itself never takes focus, so focus entering it goes through onEnter to a child.
    focusProperties.canFocus = false
}

private fun requestRowFocus(
    currentRowIndex: MutableIntState,
    focusMap: FocusRequesterLookup,
    mapRowFocusIndex: SparseIntArray,
) {
    findRowFocusRequester(currentRowIndex, focusMap, mapRowFocusIndex)
        ?.takeIf { FocusUtils.isAttached(it) }
        ?.requestFocus()
}

private fun findRowFocusRequester(
    currentRowIndex: MutableIntState,
    focusMap: FocusRequesterLookup,
    mapRowFocusIndex: SparseIntArray,
): FocusRequester? {
    val rowIndex = currentRowIndex.intValue
    // When an index is recorded, the key pairs it with the row. Otherwise the lookup uses the row
    // id alone.
    val focusIndex = mapRowFocusIndex.getOrNull(rowIndex)
    return focusMap.findRequester(
        if (focusIndex != null) FocusId(focusIndex).pairWith(FocusId(rowIndex)) else FocusId(rowIndex),
    )
}
