/*
 * Collects Boolean values and, for each true value, runs the action from
 * currentAutoScrollAction(autoScrollAction), but only when scrollState.x().g() is above zero.
 */
package com.vk.tv.features.catalog.horizontal.presentation.content

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

class ScrollStateCollector(
    private val scrollState: LazyListState,
    private val autoScrollAction: State<() -> Unit>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (scrollState.x().g() > 0 && value) {
            currentAutoScrollAction(autoScrollAction).invoke()
        }
    }
}
