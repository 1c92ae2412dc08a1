// Stands in for androidx.tv:tv-foundation, which no registry serves; hands on to Compose foundation's lazy lists.
package androidx.tv.foundation.lazy.grid

import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.grid.itemsIndexed as foundationItemsIndexed

/** The content builder of a TV lazy grid (item, items). */
typealias TvLazyGridScope = LazyGridScope

/** The receiver of one cell's content in a TV lazy grid. */
typealias TvLazyGridItemScope = LazyGridItemScope

/** The receiver of a span lambda (maxLineSpan, maxCurrentLineSpan). */
typealias TvLazyGridItemSpanScope = LazyGridItemSpanScope

/** How many cells of its line an item takes. */
typealias TvGridItemSpan = GridItemSpan

/** An item that takes [currentLineSpan] cells of its line. */
fun TvGridItemSpan(currentLineSpan: Int): TvGridItemSpan = GridItemSpan(currentLineSpan)

/** How a TV lazy grid splits its width into columns. */
sealed interface TvGridCells {
    /** [count] columns of equal width. */
    class Fixed(val count: Int) : TvGridCells {
        init {
            require(count > 0) { "count must be positive, was $count" }
        }

        override fun equals(other: Any?): Boolean = other is Fixed && other.count == count

        override fun hashCode(): Int = count
    }
}

internal fun TvGridCells.toGridCells(): GridCells = when (this) {
    is TvGridCells.Fixed -> GridCells.Fixed(count)
}

/** Adds one cell a list element, with its index. */
inline fun <T> TvLazyGridScope.itemsIndexed(
    items: List<T>,
    noinline key: ((index: Int, item: T) -> Any)? = null,
    noinline span: (TvLazyGridItemSpanScope.(index: Int, item: T) -> TvGridItemSpan)? = null,
    crossinline contentType: (index: Int, item: T) -> Any? = { _, _ -> null },
    crossinline itemContent: @Composable TvLazyGridItemScope.(index: Int, item: T) -> Unit,
) = foundationItemsIndexed(items, key, span, contentType, itemContent)
