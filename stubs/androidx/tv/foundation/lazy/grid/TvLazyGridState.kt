// Stands in for androidx.tv:tv-foundation, which no registry serves; hands on to Compose foundation's lazy lists.
package androidx.tv.foundation.lazy.grid

import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable

/** Scroll state of a [TvLazyVerticalGrid]: Compose foundation's grid state. */
typealias TvLazyGridState = LazyGridState

/** One visible item of a TV lazy grid (index, row, column, offset, size). */
typealias TvLazyGridItemInfo = LazyGridItemInfo

/** A [TvLazyGridState] kept across recompositions. */
@Composable
fun rememberTvLazyGridState(): TvLazyGridState = rememberLazyGridState()
