/*
 * Wraps the paged items as a function returning their item count, read at each call.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.paging.compose.LazyPagingItems
import app.tv.clip.TvClipPageModel

internal class PageCountLambda(
    private val pageItems: LazyPagingItems<TvClipPageModel>,
) : () -> Int {
    override fun invoke(): Int = pageItems.itemCount
}
