/*
 * Draws one catalog row of a lazy column for a given row index: an optional header, the card
 * slider, then a bottom spacer. Each row keeps its focused card position, starting from the saved
 * value in mapRowFocusIndex or 0. That position is clamped when the row's items change, and the
 * card row scrolls whenever it changes. currentRowIndex is shared by all rows, and a change to it
 * makes each composed row re-evaluate the shared isBackHandlerEnabled flag. That flag gates a
 * BackHandler that passes the column scroll state, focus map and row focus snapshot to
 * restoreFocusAction.
 */
package com.vk.tv.features.newcatalog.compose.content.sliders

import android.util.SparseIntArray

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import com.vk.tv.features.newcatalog.TvCatalogState
import com.vk.tv.features.newcatalog.TvCatalogUiEvent
import com.vk.tv.features.newcatalog.model.TvBlockArrangement
import com.vk.tv.features.newcatalog.model.TvCatalogContentUiModel
import com.vk.tv.features.newcatalog.model.TvSliderUiModel
import com.vk.tv.features.player.presentation.components.modifiers.rememberRowListState
import com.vk.tv.features.player.presentation.components.modifiers.scrollRowToItem

import focus.FocusKeys
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup

import kotlinx.coroutines.CoroutineScope

import lists.asList
import lists.itemAt

import strings.hasText

/**
 * Implements the composable item-content function type, so an instance fits where a lazy list
 * expects an item body; constructor values are shared by every row it renders.
 */
@Suppress("LongParameterList", "CyclomaticComplexMethod", "LongMethod")
internal class TvCatalogSliderItemRenderer(
    private val items: List<TvSliderUiModel>,
    private val mapRowFocusIndex: SparseIntArray,
    private val onAction: (TvCatalogUiEvent) -> Unit,
    private val params: TvCatalogSliderParams,
    private val state: TvCatalogState.Content,
    private val sliders: TvCatalogContentUiModel.Sliders,
    private val currentRowIndex: MutableIntState,
    private val coroutine: CoroutineScope,
    private val stateScrollColumn: LazyListState,
    private val focusMap: FocusRequesterLookup,
    private val isBackHandlerEnabled: MutableState<Boolean>,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // Indexing throws if index is outside items.
        val item = items[index]
        // Each remember is keyed on index, so a slot reused for another row gets fresh header, key
        // and focus state.
        val isTitleVisible = remember(index) { mutableStateOf(false) }
        val panelKey = remember(index) { FocusKeys.create(index) }
        // A row with no saved entry starts at card 0, because the SparseIntArray lookup falls back
        // to the given default.
        val focusIndex = remember(index) { mutableIntStateOf(mapRowFocusIndex[index, 0]) }

        // Read fresh on every composition, unlike focusIndex, which keeps the value it had when
        // first remembered.
        val restoredFocusIndex = mapRowFocusIndex[index, 0]
        // Rebuilt only when index or onAction change, so the row list state sees a stable
        // selection handler.
        val actionHandler = remember(index, onAction) {
            SelectRowItemAction(onAction, index)
        }

        val cardsFocusState = rememberRowListState(3, restoredFocusIndex, onSelect = actionHandler)
        // Runs again whenever the row model changes, not on every recomposition.
        LaunchedEffect(item) {
            val lastFocusedItemIndex = item.items.asList()
                .lastIndex

            // Example: focus at 7 and a new item with 5 cards gives lastIndex 4, so focus becomes
            // 4; an empty list gives -1.
            if (focusIndex.intValue > lastFocusedItemIndex) {
                focusIndex.intValue = lastFocusedItemIndex
            }
        }
        val density = LocalDensity.current
        // Relaunches on each focus change; 270 dp becomes pixels at the current density, e.g. 540
        // px at density 2.0.
        LaunchedEffect(focusIndex.intValue) {
            scrollRowToItem(cardsFocusState, focusIndex.intValue, 0, with(density) { 270.dp.roundToPx() })
        }

        // && binds tighter than ||, so the SLIDER check applies only to rows with index -1 or -2;
        // any row with a title gets a header.
        if (item.title.hasText() ||
            (item.index == -1 || item.index == -2) && item.blockArrangement == TvBlockArrangement.SLIDER
        ) {
            // The click only sends an event when the row has a hint.
            TvCatalogSliderHeader(
                title = item.title,
                index = item.index,
                isHeaderFocused = isTitleVisible.value || params.isHeaderFocused,
                paddingStartEnd = getHeaderPaddingValues(state, item),
                hint = item.hint,
                onClick = {
                    item.hint?.let { hint ->
                        onAction(TvCatalogUiEvent.HintClicked(item, hint))
                    }
                },
            )
        }
        // Last index over all slider rows, passed on to compute this row's top spacing.
        val maxIndex = sliders.items.asList().lastIndex
        // focusedItem clamps focusIndex into the row: 9 with 5 cards gives 4, and -1 gives 0,
        // which is also what an empty row requests.
        TvCatalogSliderV2(
            params = TvCatalogSliderItemParams(
                cardsListTestTag = getCardsListTagFor(index, currentRowIndex.intValue),
                rowTopSpacing = getRowTopSpacingValue(
                    index = index,
                    maxIndex = maxIndex,
                    rowItem = item,
                    hasTabs = state.tabsState?.tabs?.asList()?.isNotEmpty() == true,
                    isTablet = params.isTablet,
                ),
                onAction = onAction,
                panelKey = panelKey,
                sliderIndex = index,
                data = item,
                focusedItem = item.items.itemAt(
                    focusIndex.intValue.coerceAtMost(item.items.asList().lastIndex).coerceAtLeast(0)
                ),
                hasTabsUi = state.tabsUi != null,
                showRowHeader = state.showRowHeader,
                showAlwaysRatingAge = params.showAlwaysRatingAge,
                useSslLine = state.useSslLine,
                isRussianSupport = params.isRussianSupport,
                isTablet = params.isTablet,
                isNewLibraryFeatureActive = isNewLibraryFeatureActive()
            ),
            callbacks = TvCatalogSliderCallbacks(
                currentRowState = currentRowIndex,
                isRowFocused = isTitleVisible,
                focusIndex = focusIndex,
                state = cardsFocusState,
            ),
            getRowFocusSnapshot = { mapRowFocusIndex },
            mediaLongClickController = params.mediaLongClickController,
            restoreFocusAction = ScrollAndFocusRowAction(
                coroutineScope = coroutine,
                onAction = onAction,
                actualRowIndex = currentRowIndex,
                stateScrollColumn = stateScrollColumn,
                params = params,
                mapRowFocusIndex = mapRowFocusIndex,
                focusMap = focusMap,
            )
        )

        // lastRow is true only for the final slider row.
        showBottomCatalogMainSpacer(
            lastRow = sliders.items.asList().lastIndex == index,
            sliderIndex = item.index,
            hasTabs = state.tabsState?.tabs?.asList()?.isNotEmpty() == true,
        )
        // Keyed on the shared row index, so every composed row reruns this check when the current
        // row moves.
        LaunchedEffect(currentRowIndex.intValue) {
            isBackHandlerEnabled(
                item = item,
                state = state,
                currentRowIndex = currentRowIndex,
                isBackHandlerEnabled = isBackHandlerEnabled,
            )
        }
        // Back presses are only intercepted while the shared flag is true; each composed row
        // registers its own handler reading that same flag.
        BackHandler(
            enabled = isBackHandlerEnabled.value,
            onBack = {
                restoreFocusAction(
                    coroutineScope = coroutine,
                    stateScrollColumn = stateScrollColumn,
                    currentRowIndex = currentRowIndex,
                    mapRowFocusIndex = mapRowFocusIndex,
                    focusMap = focusMap,
                    state = state,
                )
            },
        )
    }
}
