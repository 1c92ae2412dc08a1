/*
 * Adapts a key function over index and media to the index-only key callback by looking up
 * items[index].
 */
package com.vk.tv.features.catalog.grid.presentation.content

import com.vk.tv.domain.model.media.TvMedia

internal class MediaItemKeyLambda(
    private val key: (Int, TvMedia) -> Any?,
    private val items: List<TvMedia>
) : (Int) -> Any? {

    override fun invoke(index: Int) =
        key(index, items[index])
}
