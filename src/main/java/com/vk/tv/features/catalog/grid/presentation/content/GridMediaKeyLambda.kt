/*
 * Key function for grid media: the key comes only from the position through trackableMediaKey, and
 * the media item is ignored.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.presentation.analytics.media.trackableMediaKey
import kotlin.jvm.internal.Lambda

class GridMediaKeyLambda : Lambda<Any?>(2), Function2<Int, TvMedia, Any?> {
    override fun invoke(index: Int, item: TvMedia): Any? {
        return trackableMediaKey(index)
    }

    /**
     * One shared instance is enough because the lambda holds no state.
     */
    companion object {
        @JvmField
        val INSTANCE = GridMediaKeyLambda()
    }
}
