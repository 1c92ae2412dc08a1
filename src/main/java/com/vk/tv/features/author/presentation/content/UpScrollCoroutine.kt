/*
 * Suspending action that moves the video list to its first item.
 */
package com.vk.tv.features.author.presentation.content

import androidx.tv.foundation.lazy.list.TvLazyListState

class UpScrollCoroutine(
    private val videoListState: TvLazyListState,
) {

    suspend operator fun invoke() {
        scrollToTop()
    }

    private suspend fun scrollToTop() {
        // scrollToItem jumps straight to index 0 without animation.
        videoListState.scrollToItem(index = 0)
    }
}
