package com.vk.tv.features.catalog.grid.presentation.content

import blocks.TvCatalogBlock

internal class TopBlockItemTypeLambda(
    private val items: List<TvCatalogBlock>
) : (Int) -> Any? {

    /**
     * Every block returns null, so all blocks share one content type.
     */
    override fun invoke(index: Int): Any? {
        // No content type is set; the lookup only checks the index.
        items[index]
        return null
    }
}
