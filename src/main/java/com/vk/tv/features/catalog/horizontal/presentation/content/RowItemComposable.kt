/*
 * Renders one row of the catalog's lazy column for a given index. It reads the RowBlock at that
 * index and keeps per-row state across recompositions: a flag, a focus key, and the row's focus
 * index seeded from mapRowFocusIndex. Two effects clamp that focus index when the row's items
 * shrink and scroll the row to the focused item. It then emits the top padding, section header,
 * MediaRow and bottom spacer in that order. The shared currentRowIndex, mapRowFocusIndex, column
 * state and focusMap are read by every row, and the reset callback writes currentRowIndex and
 * moves the column back to its first row.
 */
package com.vk.tv.features.catalog.horizontal.presentation.content

import android.util.SparseIntArray
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import catalog.RowBlock
import com.vk.tv.features.catalog.horizontal.presentation.HorizontalCatalogAction
import com.vk.tv.features.catalog.horizontal.presentation.HorizontalCatalogArgs
import com.vk.tv.features.player.presentation.components.modifiers.rememberRowScrollState
import com.vk.tv.features.player.presentation.components.modifiers.scrollRowToItem
import com.vk.tv.presentation.common.MediaLongClickController
import com.vk.tv.presentation.model.TvMediaUiModel
import focus.FocusBlockKey
import focus.FocusKeys
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import util.getOrNull

/**
 * Item content of the catalog's lazy column: renders one horizontal row of media.
 */
class RowItemComposable(
    private val items: List<Any>,
    private val mapRowFocusIndex: SparseIntArray,
    private val onAction: (HorizontalCatalogAction) -> Unit,
    private val mainModel: CatalogModel,
    private val currentRowIndex: MutableIntState,
    private val longClickController: MediaLongClickController,
    private val coroutine: CoroutineScope,
    private val stateScrollColumn: LazyListState,
    private val focusMap: FocusRequesterLookup,
    private val catalogArgs: HorizontalCatalogArgs,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changedFlags: Int,
    ) {
        var changedFlags = changedFlags
        // When the scope's flag bits (mask 6) are still zero they become 4 or 2 according to
        // composer.r(scope); the index bits (mask 48) get 32 or 16 the same way below.
        if (changedFlags and 6 == 0) {
            changedFlags = changedFlags or if (composer.r(scope)) 4 else 2
        }
        if (changedFlags and 48 == 0) {
            changedFlags = changedFlags or if (composer.x(index)) 32 else 16
        }
        // The test is false only when the bits under mask 147 equal 146; for example, flags 18
        // give 18 and 147 = 18, so the test is true.
        if (composer.d(changedFlags and 147 != 146, changedFlags and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1091073711,
                    changedFlags,
                    -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)",
                )
            }
            // Every entry of items must be a RowBlock, or this cast throws ClassCastException.
            val block = items[index] as RowBlock
            val scopeAndIndexFlags = changedFlags and 126
            composer.s(-845256641)
            // Index bits 32 give 48 xor 32 = 16 and index bits 16 give 32, neither above 32, so
            // the checks below reduce to (changedFlags and 48) == 32; composer.x(index) is
            // consulted only when bit 64 is set, e.g. 48 xor 64 = 112.
            val indexChangedBits = 48 xor (changedFlags and 112)

            // Each remembered value is keyed on the row index.
            val invalid = indexChangedBits > 32 && composer.x(index) || changedFlags and 48 == 32
            var rememberedValue = composer.O()
            if (invalid || rememberedValue === Composer.Empty) {
                // Starts false and reaches both sectionHeaderWrapper and MediaRow as isFirstRow;
                // nothing here sets it to true.
                rememberedValue = mutableStateOf(false)
                composer.H(rememberedValue)
            }
            val state = rememberedValue as MutableState<Boolean>

            val invalid2 = indexChangedBits > 32 && composer.x(index) || changedFlags and 48 == 32
            var rememberedValue2 = composer.O()
            if (invalid2 || rememberedValue2 === Composer.Empty) {
                rememberedValue2 = FocusKeys.blockKey(index)
                composer.H(rememberedValue2)
            }
            val blockKey = rememberedValue2 as FocusBlockKey

            val invalid3 = indexChangedBits > 32 && composer.x(index) || changedFlags and 48 == 32
            var rememberedValue3 = composer.O()
            if (invalid3 || rememberedValue3 === Composer.Empty) {
                // SparseIntArray.get returns 0 for a missing key, so a row with no saved entry
                // starts focused on item 0.
                rememberedValue3 = mutableIntStateOf(mapRowFocusIndex[index])
                composer.H(rememberedValue3)
            }
            val rowFocusIndex = rememberedValue3 as MutableIntState

            // Unlike rowFocusIndex, this value is reread from the map on every pass before it goes
            // to rememberRowScrollState.
            val intValue = mapRowFocusIndex[index]
            val onActionChanged = composer.r(onAction)
            val invalid4 = (indexChangedBits > 32 && composer.x(index) || changedFlags and 48 == 32) || onActionChanged
            var rememberedValue4 = composer.O()
            if (invalid4 || rememberedValue4 === Composer.Empty) {
                // Rebuilt when the index test holds or onAction changes, so the lambda never keeps
                // a stale index or callback.
                rememberedValue4 = {
                    onAction(
                        HorizontalCatalogAction.ItemSelected(index),
                    )
                }
                composer.H(rememberedValue4)
            }
            val rowScrollState = rememberRowScrollState(3, intValue, 0, rememberedValue4 as () -> Unit, composer, 6, 4)

            // Keeps the focused item inside the row when the row shrinks.
            val clampKeysChanged = composer.r(rowFocusIndex) or composer.r(block)
            var rememberedValue5 = composer.O()
            if (clampKeysChanged || rememberedValue5 === Composer.Empty) {
                val clampFocusIndex: suspend CoroutineScope.() -> Unit = {
                    if (rowFocusIndex.intValue > block.items.lastIndex) {
                        rowFocusIndex.intValue = block.items.lastIndex
                    }
                }
                rememberedValue5 = clampFocusIndex
                composer.H(rememberedValue5)
            }
            LaunchedEffect(
                block,
                rememberedValue5 as suspend CoroutineScope.() -> Unit,
                composer,
                0,
            )

            composer.s(-719975679)
            val density: Density = composer.F(LocalDensity)
            // Using the focus index read here as the effect key relaunches the scroll each time
            // the focused item in this row changes.
            val intValue3 = rowFocusIndex.intValue
            val scrollKeysChanged = composer.r(rowScrollState) or composer.r(rowFocusIndex) or composer.r(density)
            var rememberedValue6 = composer.O()
            if (scrollKeysChanged || rememberedValue6 === Composer.Empty) {
                // 270.dp is converted with the current density, e.g. 540 px at density 2, and
                // passed as the last argument.
                val scrollToFocused: suspend CoroutineScope.() -> Unit = {
                    scrollRowToItem(
                        rowScrollState,
                        rowFocusIndex.intValue,
                        0,
                        with(density) { 270.dp.roundToPx() },
                    )
                }
                rememberedValue6 = scrollToFocused
                composer.H(rememberedValue6)
            }
            LaunchedEffect(
                intValue3,
                rememberedValue6 as suspend CoroutineScope.() -> Unit,
                composer,
                0,
            )
            composer.p()

            // changedFlags and 126 keeps the scope and index bits; shifting right by 3 and masking
            // with 14 moves the index bits into rowIndex's position, e.g. index bits 32 become 4.
            val rowTopPadding = rowTopPadding(
                rowIndex = index,
                lastRowIndex = mainModel.blocks.lastIndex,
                block = block,
                isLongClickEnabled = mainModel.isLongClickEnabled,
                composer = composer,
                changed = scopeAndIndexFlags shr 3 and 14,
            )
            sectionHeaderWrapper(
                block = block,
                isTopRow = index == 0,
                isFirstRow = state,
                model = mainModel,
                composer = composer,
                changed = 0,
            )

            val mapChanged = composer.Q(mapRowFocusIndex)
            var rememberedValue7 = composer.O()
            if (mapChanged || rememberedValue7 === Composer.Empty) {
                // The lambda returns the map instance itself, so MediaRow reads the current
                // entries rather than a snapshot.
                rememberedValue7 = { mapRowFocusIndex }
                composer.H(rememberedValue7)
            }

            val resetKeysChanged = composer.Q(coroutine) or composer.r(stateScrollColumn) or
                composer.r(mainModel) or composer.Q(mapRowFocusIndex) or composer.r(focusMap) or
                composer.r(onAction)
            var rememberedValue8 = composer.O()
            if (resetKeysChanged || rememberedValue8 === Composer.Empty) {
                // Scrolls back to the first row and moves the focus there.
                val onResetRow: () -> Unit = {
                    coroutine.launch {
                        currentRowIndex.intValue = 0
                        // scrollToItem suspends until the column is at item 0, so the focus lookup
                        // runs only after the scroll.
                        stateScrollColumn.scrollToItem(0)
                        if (!mainModel.isExpanded) {
                            // The lookup is skipped while mainModel.isExpanded is set. A saved
                            // focus index for row 0 gives a key combining that item's block key
                            // with row 0's. Otherwise row 0's block key is used alone, and nothing
                            // is focused if focusMap has no requester for it.
                            val firstRowFocusIndex = mapRowFocusIndex.getOrNull(0)
                            val focusKey = if (firstRowFocusIndex != null) {
                                FocusKeys.combine(FocusKeys.blockKey(firstRowFocusIndex), FocusKeys.blockKey(0))
                            } else {
                                FocusKeys.blockKey(0)
                            }
                            focusMap.findRequester(focusKey)?.requestFocus()
                        }
                    }
                    onAction(HorizontalCatalogAction.ResetFocus)
                }
                rememberedValue8 = onResetRow
                composer.H(rememberedValue8)
            }

            // currentRowIndex.intValue is read here for the row tag. The item chosen for
            // visibleItem must be a TvMediaUiModel, or the cast throws.
            MediaRow(
                rowParams = RowParams(
                    rowTag = rowFocusTag(
                        rowIndex = index,
                        currentRowIndex = currentRowIndex.intValue,
                    ),
                    rowTopPadding = rowTopPadding,
                    onAction = onAction,
                    rowBlockKey = blockKey,
                    rowIndex = index,
                    block = block,
                    model = mainModel,
                    visibleItem = block.items[zj1.m_2.k(rowFocusIndex.intValue, block.items.lastIndex)] as TvMediaUiModel,
                ),
                rowStateParams = RowStateParams(
                    currentRowIndex = currentRowIndex,
                    isFirstRow = state,
                    rowFocusIndex = rowFocusIndex,
                    catalogHorizontalStateBlock = rowScrollState,
                ),
                getRowFocusMap = rememberedValue7 as () -> SparseIntArray,
                itemActions = ItemActions(
                    longClickController = longClickController,
                    onResetRow = rememberedValue8 as () -> Unit,
                ),
                catalogArgs = catalogArgs,
                composer = composer,
                changed = 0,
            )

            // Called for every row; isLastRow is true only when index equals the last index of
            // mainModel.blocks.
            showBottomCatalogSpacer(
                isLastRow = mainModel.blocks.lastIndex == index,
                height = block.height,
                isLongClickEnabled = mainModel.isLongClickEnabled,
                isExpanded = mainModel.isExpanded,
                composer = composer,
                changed = 0,
            )
            composer.p()
            // Pairs with traceEventStart above; both run only while tracing is in progress.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return
        }
        // Reached when composer.d returned false, so this call emits none of the row's content.
        composer.m()
    }
}
