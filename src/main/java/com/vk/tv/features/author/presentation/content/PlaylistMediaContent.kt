/*
 * Draws the body of one playlist card: a placeholder while the entry is a playlist loader,
 * otherwise the media item, both styled by the focus flag passed in.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.presentation.common.compose.components.media.TvMediaItem
import com.vk.tv.presentation.common.compose.components.media.placeholder.MediaPlaceholder
import com.vk.tv.presentation.model.TvLoader

class PlaylistMediaContent(
    private val media: TvMedia,
) {

    @Composable
    operator fun invoke(
        scope: ColumnScope,
        isFocused: Boolean,
    ) {
        // The loader check comes first, so a TvPlaylistLoader never reaches TvMediaItem.
        if (media is TvLoader.TvPlaylistLoader) {
            MediaPlaceholder(isFocused = isFocused)
        } else {
            TvMediaItem(
                media = media,
                isFocused = isFocused,
            )
        }
    }
}
