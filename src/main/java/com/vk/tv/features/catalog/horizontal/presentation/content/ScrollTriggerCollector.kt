/*
 * Collects a Boolean flow and calls the callback held in a State for each true value. It does so
 * only once the outer column reports at least one item.
 */
package com.vk.tv.features.catalog.horizontal.presentation.content

import androidx.compose.runtime.State
import androidx.tv.foundation.lazy.list.TvLazyListState
import kotlinx.coroutines.flow.FlowCollector

class ScrollTriggerCollector(
    private val stateScrollColumn: TvLazyListState,
    private val callback: State<() -> Unit>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        onEmit(value)
    }

    suspend fun onEmit(value: Boolean) {
        // A false value, or a column with totalItemsCount 0, is dropped. The callback is read from
        // the State at emit time, so the latest lambda runs.
        if (stateScrollColumn.layoutInfo.totalItemsCount <= 0 || !value) {
            return
        }
        callback.value.invoke()
    }
}
