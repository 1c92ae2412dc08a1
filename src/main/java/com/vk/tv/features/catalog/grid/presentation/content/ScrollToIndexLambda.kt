/*
 * Callback that ignores its Boolean argument: it first notifies the caller, then saves the target
 * index and that item's current offset into shared ScrollArgs state, and finally dispatches a
 * focus request for the given key.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.foundation.lazy.b0_2
import com.vk.tv.features.catalog.grid.presentation.LocationDelegate
import focuskey.FocusKey

private class ScrollToIndexLambda(
    private val onScrollDone: () -> Unit,
    private val scrollArgs: ScrollArgs,
    private val index: Int,
    private val scrollState: b0_2,
    private val onAction: (LocationDelegate) -> Unit,
    private val focusKey: FocusKey,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        onScrollDone()
        // These two values are what TopBlocksScrollCoroutine reads back from a ScrollArgs when it
        // is run.
        scrollArgs.scrollIndex.value = index
        // Remember the offset of the visible item at this index, if any.
        scrollArgs.scrollOffset.value =
            scrollState
                .x()
                .i()
                .firstOrNull { it.index == index }
                ?.offset
                ?: 0
        onAction(LocationDelegate.FocusRequest(focusKey, false))
    }
}
