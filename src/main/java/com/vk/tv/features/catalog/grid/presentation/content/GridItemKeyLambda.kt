/*
 * Turns an (index, item) key function into the index-only form a lazy grid needs by reading
 * items[index]; indexes outside items throw.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import com.vk.tv.domain.model.media.TvMedia
import kotlin.jvm.internal.Lambda

class GridItemKeyLambda(
    private val key: Function2<Int, TvMedia, Any?>,
    private val items: List<TvMedia>,
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key(
            index,
            items[index],
        )
    }
}
