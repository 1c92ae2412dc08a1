/*
 * Suspends until the video list is scrolled to its first item, index 0, without animation. The
 * coroutine scope argument is not used.
 */
package com.vk.tv.features.author.presentation.content

import androidx.tv.foundation.lazy.list.TvLazyListState
import kotlinx.coroutines.CoroutineScope

class ScrollVideosToStart(
    private val videoListState: TvLazyListState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        videoListState.scrollToItem(0)
    }
}
