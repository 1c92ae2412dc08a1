/*
 * Restores the sliders column's scroll and focus as a no-argument callback. invoke and
 * launchRestoreFocus both launch a coroutine in scope that reads menuVisibleState from the catalog
 * state. That coroutine then hands it, with the list state, current row index, row focus map and
 * focus lookup, to resetScrollingStateEntry.
 */
package com.vk.tv.features.newcatalog.compose.content.sliders

import android.util.SparseIntArray
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import com.vk.tv.features.newcatalog.TvCatalogState
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Колбэк: в [scope] берёт актуальное состояние меню
 * (через [TvCatalogState.Content.menuVisibleState]) и вызывает [resetScrollingStateEntry].
 */
class RestoreFocusAction(
    private val scope: CoroutineScope,
    private val stateScrollColumn: LazyListState,
    private val currentRowIndex: MutableIntState,
    private val mapRowFocusIndex: SparseIntArray,
    private val focusMap: FocusRequesterLookup,
    private val state: TvCatalogState.Content,
) : () -> Unit {

    fun launchRestoreFocus() {
        // The caller returns at once; the reset runs later in scope, so nothing is done if that
        // scope is already cancelled.
        scope.launch {
            // Read inside the coroutine, so the menu state used is the one current when the
            // coroutine runs, not when the action was created.
            val visibleState = state.menuVisibleState
            resetScrollingStateEntry(
                stateScrollColumn,
                currentRowIndex,
                mapRowFocusIndex,
                focusMap,
                visibleState,
            )
        }
    }

    override fun invoke() {
        launchRestoreFocus()
    }
}
