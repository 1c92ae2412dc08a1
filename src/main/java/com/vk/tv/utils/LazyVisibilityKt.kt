package com.vk.tv.utils

import androidx.compose.foundation.lazy.d0_2
import androidx.compose.foundation.lazy.n_2
import androidx.tv.foundation.lazy.grid.TvLazyGridItemInfo
import androidx.tv.foundation.lazy.list.TvLazyListItemInfo
import androidx.tv.foundation.lazy.list.TvLazyListState
import math.MathUtils
import units.IconColor
import units.PackedOffset
import kotlin.math.max

/**
 * Computes the visible percentage of [item] relative to the viewport of [state]'s
 * layout info.
 *
 * The algorithm clamps the item so that any portion outside the viewport is excluded,
 * then expresses the remaining visible span as a share of the total item size.
 *
 * @return A float not below 0f where 100 means fully visible, 0 means hidden.
 */
fun computeListItemVisiblePercent(
    state: d0_2,
    item: n_2
): Float {
    // d() is used as the viewport start and c() as its end, in the same coordinates as item
    // offsets.
    val viewport = state.q().d()
    val viewportSize = state.q().c()

    val itemStart = item.offset
    val itemEnd = itemStart + item.size

    // Pixels clipped beyond the top and bottom of the viewport.
    val clippedTop = max(0, viewport - itemStart)
    val clippedBottom = max(0, itemEnd - viewportSize)
    val clipped = clippedTop + clippedBottom

    // Offset -20, size 100, viewport 0..500: 20 px clipped gives 80. Clipping of size or more goes
    // negative and is raised to 0.
    return MathUtils.atLeast(0f, 100f - (100f * clipped / item.size))
}

/**
 * Computes the visible percentage of [item] relative to the viewport of [state]'s
 * layout info.
 *
 * The algorithm clamps the item so that any portion outside the viewport is excluded,
 * then expresses the remaining visible span as a share of the total item size.
 *
 * @return A float not below 0f where 100 means fully visible, 0 means hidden.
 */
fun computeGridItemVisiblePercent(
    state: androidx.tv.foundation.lazy.grid.TvLazyGridState,
    item: TvLazyGridItemInfo
): Float {
    // d() is used as the viewport start and c() as its end, in the same coordinates as the grid
    // item positions.
    val viewport = state.o().d()
    val viewportSize = state.o().c()

    // Grid items give position and size as packed values, so start and extent are unpacked first.
    val itemStart = PackedOffset.coordinate(item.d())
    val itemEnd = itemStart + IconColor.extent(item.b())

    // Pixels clipped beyond the top and bottom of the viewport.
    val clippedTop = max(0, viewport - itemStart)
    val clippedBottom = max(0, itemEnd - viewportSize)
    val clipped = clippedTop + clippedBottom

    // Same rule as the list version: clipped pixels over extent, floored at 0.
    return MathUtils.atLeast(0f, 100f - (100f * clipped / IconColor.extent(item.b())))
}

/**
 * Tv list
 * Computes the visible percentage of [item] relative to the viewport of [state]'s
 * layout info.
 *
 * The algorithm clamps the item so that any portion outside the viewport is excluded,
 * then expresses the remaining visible span as a share of the total item size.
 *
 * @return A float not below 0f where 100 means fully visible, 0 means hidden.
 */
fun computeTvListItemVisiblePercent(
    state: TvLazyListState,
    item: TvLazyListItemInfo
): Float {
    val viewport = state.q().d()
    val viewportSize = state.q().c()

    val itemStart = item.offset
    val itemEnd = itemStart + item.size

    // Pixels clipped beyond the top and bottom of the viewport.
    val clippedTop = max(0, viewport - itemStart)
    val clippedBottom = max(0, itemEnd - viewportSize)
    val clipped = clippedTop + clippedBottom

    // An item taller than the viewport can be clipped on both sides at once.
    return MathUtils.atLeast(0f, 100f - (100f * clipped / item.size))
}

/**
 * Filters [TvLazyListState.q] items to those whose
 * visible percentage is >= [minPercent].
 */
fun filterVisibleItems(
    state: TvLazyListState,
    minPercent: Float
): List<TvLazyListItemInfo> {
    // Keeps the layout order of the visible items.
    return state.q().b().filter { item ->
        val visible = computeTvListItemVisiblePercent(state, item)
        // Item has at least the minimum percentage of visibility.
        visible >= minPercent
    }
}

/**
 * Finds the last visible item of the TV list that has a visible percentage
 * >= [minPercent].
 *
 * Iterates from the end of [TvLazyListState.q] back to the start
 * and returns the first item that passes the visibility test, or null if
 * no such item is found.
 */
fun findLastVisibleItem(
    state: TvLazyListState,
    minPercent: Float
): TvLazyListItemInfo? {
    val visibleInfo = state.q()
    val lastItemIndex = visibleInfo.b().lastIndex

    // Scanning backwards makes the first match the last qualifying item; an empty list skips the
    // loop and gives null.
    for (i in lastItemIndex downTo 0) {
        val item = visibleInfo.b()[i]
        val visible = computeTvListItemVisiblePercent(state, item)
        if (visible >= minPercent) {
            return item
        }
    }
    return null
}
