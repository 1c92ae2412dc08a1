/*
 * Suspends while the video list animates back to its first item, so it has to be called from a
 * coroutine.
 */
package com.vk.tv.features.author.presentation.content

import androidx.tv.foundation.lazy.list.TvLazyListState

internal class VideoListScrollCoroutine(
    private val videoListState: TvLazyListState,
) {
    suspend operator fun invoke() {
        videoListState.animateScrollToItem(index = 0)
    }
}
