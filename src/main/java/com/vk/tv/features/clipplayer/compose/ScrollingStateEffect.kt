/*
 * Follows the pager's scrolling flag: snapshotFlow emits each distinct value, which goes to
 * ScrollingStateSetter together with the shared state.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

internal class ScrollingStateEffect(
    private val pagerState: PagerState,
    private val isScrolling: MutableState<Boolean>,
) {
    /**
     * Collection never ends on its own and suspends until the coroutine is cancelled.
     */
    suspend operator fun invoke() =
        snapshotFlow(IsScrollingLambda(pagerState))
            .collect(ScrollingStateSetter(isScrolling))
}
