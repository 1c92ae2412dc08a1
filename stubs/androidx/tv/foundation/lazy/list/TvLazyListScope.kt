// Stands in for androidx.tv:tv-foundation, which no registry serves; hands on to Compose foundation's lazy lists.
package androidx.tv.foundation.lazy.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.itemsIndexed as foundationItemsIndexed

/** The content builder of a TV lazy list (item, items). */
typealias TvLazyListScope = LazyListScope

/** The receiver of one item's content in a TV lazy list (fillParentMaxWidth, ...). */
typealias TvLazyListItemScope = LazyItemScope

/** The same receiver under its shorter name. */
typealias TvLazyItemScope = LazyItemScope

/** Adds one item a list element, with its index. */
inline fun <T> TvLazyListScope.itemsIndexed(
    items: List<T>,
    noinline key: ((index: Int, item: T) -> Any)? = null,
    crossinline contentType: (index: Int, item: T) -> Any? = { _, _ -> null },
    crossinline itemContent: @Composable TvLazyListItemScope.(index: Int, item: T) -> Unit,
) = foundationItemsIndexed(items, key, contentType, itemContent)
