/*
 * Returns the sliders column to its first row and focuses it, as a no-argument callback.
 * launchAndNotify starts a coroutine that zeroes the row index, scrolls to item 0 and then
 * requests focus. The TvCatalogUiEventObject event is sent synchronously, so it goes out before
 * the scroll and focus finish.
 */
package com.vk.tv.features.newcatalog.compose.content.sliders

import android.util.SparseIntArray
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import com.vk.tv.features.newcatalog.TvCatalogUiEvent
import extensions.getOrNull
import focus.FocusKeys
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Инкапсулирует действие:
 * - сбросить текущую строку в 0 и прокрутить список к началу (индекс/отступ = 0)
 * - перевести фокус на целевой блок (или переданный focusRequester)
 * - отправить событие [TvCatalogUiEvent.TvCatalogUiEventObject].
 */
class ScrollAndFocusRowAction(
    private val scope: CoroutineScope,
    private val onEvent: (TvCatalogUiEvent) -> Unit,
    private val currentRowIndex: MutableIntState,
    private val stateScrollColumn: LazyListState,
    private val params: TvCatalogSlidersParams,
    private val mapRowFocusIndex: SparseIntArray,
    private val focusMap: FocusRequesterLookup,
) : () -> Unit {

    fun launchAndNotify() {
        scope.launch {
            currentRowIndex.intValue = 0
            // animateScrollToItem suspends until the animation ends, so focus is requested only
            // after row 0 is scrolled into view.
            stateScrollColumn.animateScrollToItem(0)

            if (params.focusRequester == null) {
                // Нет внешнего FocusRequester — пытаемся сфокусировать по карте фокусов
                val headerIndex = mapRowFocusIndex.getOrNull(0)
                // The key pairs the focus index stored for row 0 with item 0; for example, a
                // stored 3 gives combine(of(3), of(0)). When getOrNull yields null, the key is
                // of(0) alone.
                val blockKey = if (headerIndex != null) {
                    FocusKeys.combine(
                        FocusKeys.of(headerIndex),
                        FocusKeys.of(0),
                    )
                } else {
                    FocusKeys.of(0)
                }
                // If no requester is registered under the key, focus is left where it was.
                focusMap.findRequester(blockKey)?.let { fr ->
                    fr.requestFocus()
                }
            } else {
                // An externally supplied requester takes precedence over the focus lookup
                // entirely.
                params.focusRequester.requestFocus()
            }
        }

        onEvent(TvCatalogUiEvent.TvCatalogUiEventObject)
    }

    override fun invoke() {
        launchAndNotify()
    }
}
