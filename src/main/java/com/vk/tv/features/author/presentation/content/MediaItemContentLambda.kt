/*
 * Draws one media tile for the author screen. It picks the content by the media's runtime type and
 * passes the caller's focus flag down, so each variant can render its focused look.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.foundation.layout.f_2
import androidx.compose.runtime.Composable
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.author.presentation.TvAuthorUpMediaContent
import com.vk.tv.presentation.common.compose.components.media.TvMediaUpHelper
import com.vk.tv.presentation.common.compose.components.media.placeholder.TvVideoPlaceholder
import com.vk.tv.presentation.model.TvLoader
import com.vk.tv.utils.VideoPlayerPool

class MediaItemContentLambda(
    private val media: TvMedia,
    private val playerPool: VideoPlayerPool
) {

    @Composable
    fun Content(scope: f_2, focused: Boolean) {
        // The first matching branch wins. The upload helper and the video loader get their own
        // placeholders, and any other media goes to the full entry, which also needs the player
        // pool.
        when (media) {
            is TvAuthorUpMediaContent -> {
                TvMediaUpHelper(focused = focused)
            }

            is TvLoader.TvVideoLoader -> {
                TvVideoPlaceholder(focused = focused)
            }

            else -> {
                internalTvMediaItemEntry(
                    focused = focused,
                    media = media,
                    playerPool = playerPool
                )
            }
        }
    }
}
