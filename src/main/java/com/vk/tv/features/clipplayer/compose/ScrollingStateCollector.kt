/*
 * Mirrors pagerState.isScrollInProgress into isScrolling through snapshotFlow, which emits only
 * when the value changes; execute suspends until its coroutine is cancelled.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

class ScrollingStateCollector(
    private val pagerState: PagerState,
    private val isScrolling: MutableState<Boolean>,
) {

    suspend fun execute() {
        snapshotFlow { pagerState.isScrollInProgress }
            .collect(ScrollingStateSetter(isScrolling))
    }
}
