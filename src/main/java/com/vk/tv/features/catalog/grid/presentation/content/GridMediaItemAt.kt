/*
 * Maps every grid index to null after reading items[i], so an out-of-range index throws.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import com.vk.tv.domain.model.media.TvMedia

internal class GridMediaItemAt(
    private val items: List<TvMedia>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        items[i]
        return null
    }
}
