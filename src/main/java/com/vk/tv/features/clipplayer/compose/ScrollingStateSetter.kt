/*
 * Copies each emitted Boolean into isScrolling; ScrollingStateCollector uses it to mirror the
 * pager's scroll flag.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class ScrollingStateSetter(
    private val isScrolling: MutableState<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        isScrolling.value = value
    }
}
