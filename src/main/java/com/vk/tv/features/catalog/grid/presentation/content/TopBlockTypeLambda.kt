package com.vk.tv.features.catalog.grid.presentation.content

import kotlin.jvm.internal.Lambda
import blocks.TvCatalogBlock as TopBlock

class TopBlockTypeLambda(
    private val items: List<TopBlock>,
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Still bounds-checks index; all blocks share content type null.
        items[index]
        return null
    }
}
