/*
 * Gives every grid item a null content type; reading items[index] first makes an index past the
 * list throw.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import com.vk.tv.domain.model.media.TvMedia
import kotlin.jvm.internal.Lambda

class GridItemTypeLambda(
    private val items: List<TvMedia>,
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
