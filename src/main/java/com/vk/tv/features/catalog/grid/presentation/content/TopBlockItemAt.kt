/*
 * Maps every block index to null after reading items[index], so an out-of-range index throws.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import blocks.TvCatalogBlock

internal class TopBlockItemAt(
    private val items: List<TvCatalogBlock>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
