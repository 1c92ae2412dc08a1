package com.vk.tv.features.author.presentation.content

import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.features.author.presentation.TvAuthorAction

class PlaylistItemClickAction(
    private val media: TvMedia,
    private val onAction: (TvAuthorAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClick()
    }

    fun onClick() {
        // Only TvPlaylist media sends OpenMedia. For any other media the click does nothing.
        if (media is TvPlaylist) {
            onAction.invoke(TvAuthorAction.OpenMedia(media))
        }
    }
}
