/*
 * Gives each top block a null content type; reading items[index] makes an out-of-range index
 * throw.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import kotlin.jvm.internal.Lambda
import blocks.TvCatalogBlock

class TopBlockTypeLambda(
    private val items: List<TvCatalogBlock>,
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
