/*
 * Draws the Videos section title as a lazy-list item, like the playlists header, but through
 * videoHeaderListTextView. That function also receives the shared currentBlock, which
 * FocusExitHandler sets to null and FocusRequesterSelector reads. The title comes from
 * tv_author_screen_videos, and the padding comes from getCardHeaderPadding based on the
 * back-button flag.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import b1.e_2
import com.vk.tv.R
import com.vk.tv.features.author.presentation.TvAuthorTopHeader
import com.vk.tv.presentation.common.compose.components.focus.FocusKey

class VideosHeaderContent(
    private val currentBlock: MutableState<FocusKey?>,
    private val topHeader: TvAuthorTopHeader,
) : (TvLazyListItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: TvLazyListItemScope, composer: Composer, changed: Int) =
        renderVideosSection(scope, composer, changed)

    fun renderVideosSection(
        scope: TvLazyListItemScope,
        composer: Composer,
        bits: Int,
    ) {
        // When bits & 0x51 equals 16 and composer.i() is true, only composer.F() runs and the
        // title is skipped.
        if ((bits and 0x51) == 16 && composer.i()) {
            composer.F()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1528509956,
                    bits,
                    -1,
                    "com.vk.tv.features.author.presentation.content.PlaylistAndVideoView.<anonymous>.<anonymous> (TvAuthorMainView.kt:222)",
                )
            }
            // currentBlock is passed as the state object, not as its value, so the callee works
            // with the live state rather than a copy taken at this moment.
            videoHeaderListTextView(
                e_2.b(
                    R.string.tv_author_screen_videos,
                    composer,
                    0,
                ),
                currentBlock,
                getCardHeaderPadding(topHeader.isShowBackBtn),
                composer,
                48,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
