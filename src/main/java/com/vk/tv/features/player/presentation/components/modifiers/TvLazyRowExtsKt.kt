/*
 * Compose helpers for a horizontally scrolling TV list driven by a remote control. A selected
 * index held in a MutableState is moved by the left and right keys through stepIndexOnKey. That
 * movement is blocked while the State from rememberTvLazyListLocker reports the index lies outside
 * the visible items, and ensureVisibleItem scrolls the list to bring it back. collectIsEndAsState
 * derives whether the list is near its end, and tvLazyRememberState turns that into an onEnd
 * callback.
 */
package com.vk.tv.features.player.presentation.components.modifiers

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

@Composable
fun tvLazyRememberState(
    index: Int,
    initialFirstVisibleItemIndex: Int = 0,
    initialFirstVisibleItemScrollOffset: Int = 0,
    onEnd: () -> Unit = {},
): LazyListState {
    // The long-running effect below calls the latest onEnd through this State, so a new lambda
    // does not restart the collection.
    val callback by rememberUpdatedState(onEnd)
    return rememberLazyListState(
        initialFirstVisibleItemIndex = initialFirstVisibleItemIndex,
        initialFirstVisibleItemScrollOffset = initialFirstVisibleItemScrollOffset,
    ).apply {
        // The index is used as the distance from the end: with 20 items and index 3, the end
        // counts as reached once the last visible index is at least 16.
        val state = collectIsEndAsState(index)

        LaunchedEffect(state) {
            // snapshotFlow emits only when the value changes, so the callback runs once each time
            // the flag turns true, not on every scroll frame.
            snapshotFlow { state.value }
                .collect { isEndReached ->
                    if (layoutInfo.totalItemsCount > 0 && isEndReached) {
                        callback()
                    }
                }
        }
    }
}

// Scrolls so that the item at [index] is brought into view from whichever edge it lies beyond.
suspend fun LazyListState.ensureVisibleItem(
    index: Int,
    additionOffsetStart: Int = 0,
    additionOffsetEnd: Int = 0,
) {
    // With no visible items, neither branch matches and no scroll happens.
    val visibleInfo = layoutInfo.visibleItemsInfo
    val firstItemInfo = visibleInfo.firstOrNull()
    val lastItemInfo = visibleInfo.lastOrNull()

    when {
        firstItemInfo != null && firstItemInfo.index >= index -> {
            // The negative offset leaves additionOffsetStart pixels of space before the item at
            // the viewport start.
            scrollToItem(index, -additionOffsetStart)
        }

        lastItemInfo != null && lastItemInfo.index <= index -> {
            val totalViewportWidth = layoutInfo.let {
                it.viewportEndOffset - it.viewportStartOffset
            }
            // With a viewport 1000 px wide and additionOffsetEnd 200, this asks for the item's
            // start to sit 800 px into the viewport.
            val scrollOffset = -(totalViewportWidth - additionOffsetEnd)
            scrollToItem(index, scrollOffset)
        }
    }
}

@Composable
fun rememberTvLazyListLocker(
    list: LazyListState,
    index: State<Int>,
): State<Boolean> {
    // There are no remember keys, so the list and index objects from the first composition are
    // kept; derivedStateOf still recomputes when layoutInfo or index.value changes.
    return remember {
        derivedStateOf {
            val visibleInfo = list.layoutInfo.visibleItemsInfo
            val firstItemInfo = visibleInfo.firstOrNull()
            val lastItemInfo = visibleInfo.lastOrNull()
            val currentIndex = index.value

            when {
                // The first matching branch wins, so an index equal to the first visible index
                // gives false without checking the last item.
                firstItemInfo != null && firstItemInfo.index >= currentIndex -> {
                    val diff = firstItemInfo.index - currentIndex
                    diff >= 1
                }

                lastItemInfo != null && lastItemInfo.index <= currentIndex -> {
                    val diff = currentIndex - lastItemInfo.index
                    diff >= 1
                }

                else -> {
                    false
                }
            }
        }
    }
}

fun Modifier.invokeOnSelectKey(
    callback: () -> Unit,
): Modifier {
    // Both key down and key up of a select key are consumed, but the callback runs only on
    // release, so one press fires it once.
    return onKeyEvent { keyEvent ->
        val keyType = keyEvent.key
        if (keyType == Key.DirectionCenter ||
            keyType == Key.Enter
        ) {
            val keyCode = keyEvent.type
            if (keyCode == KeyEventType.KeyUp) {
                callback()
            }
            true
        } else {
            false
        }
    }
}

fun Modifier.stepIndexOnKey(
    state: MutableState<Int>,
    lock: State<Boolean>,
    min: Int,
    max: Int,
): Modifier {
    return this.onKeyEvent { keyEvent ->
        val keyType = keyEvent.key
        when {
            keyType == Key.DirectionLeft -> {
                // At a bound the key is not consumed, so other handlers receive it; otherwise both
                // down and up are consumed, and only KeyDown steps when the lock is off.
                if (state.value != min) {
                    val isPressDown = keyEvent.type == KeyEventType.KeyDown
                    if (isPressDown &&
                        !lock.value &&
                        state.value > min
                    ) {
                        state.value = state.value - 1
                    }
                    true
                } else {
                    false
                }
            }

            keyType == Key.DirectionRight -> {
                if (state.value != max) {
                    val isPressDown = keyEvent.type == KeyEventType.KeyDown
                    if (isPressDown &&
                        !lock.value &&
                        state.value < max
                    ) {
                        state.value = state.value + 1
                    }
                    true
                } else {
                    false
                }
            }

            else -> {
                false
            }
        }
    }
}

@Composable
fun LazyListState.collectIsEndAsState(
    offset: Int = 0,
): State<Boolean> {
    // The result is true when no item is visible. With 10 items and offset 2, it is true once the
    // last visible index reaches 7.
    return remember(this, offset) {
        derivedStateOf {
            val layoutInfo = this.layoutInfo
            val totalItemsCount = layoutInfo.totalItemsCount
            val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()
            lastVisibleItem == null || run {
                val lastIndex = lastVisibleItem.index
                val targetIndex = totalItemsCount - 1 - offset
                lastIndex >= targetIndex
            }
        }
    }
}
