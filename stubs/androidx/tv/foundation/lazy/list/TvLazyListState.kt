// Stands in for androidx.tv:tv-foundation, which no registry serves; hands on to Compose foundation's lazy lists.
package androidx.tv.foundation.lazy.list

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable

/** Scroll state of a [TvLazyRow] or [TvLazyColumn]: Compose foundation's list state. */
typealias TvLazyListState = LazyListState

/** One visible item of a TV lazy list (index, offset, size, key). */
typealias TvLazyListItemInfo = LazyListItemInfo

/** A [TvLazyListState] kept across recompositions. */
@Composable
fun rememberTvLazyListState(initialFirstVisibleItemIndex: Int = 0): TvLazyListState =
    rememberLazyListState(initialFirstVisibleItemIndex = initialFirstVisibleItemIndex)
