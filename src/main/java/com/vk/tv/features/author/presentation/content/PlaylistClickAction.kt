/*
 * Click handler for one media card that sends an OpenMedia action only when the card holds a
 * TvPlaylist.
 */
package com.vk.tv.features.author.presentation.content

import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.features.author.presentation.TvAuthorAction

class PlaylistClickAction(
    private val media: TvMedia,
    private val onAction: (TvAuthorAction) -> Unit,
) : Function0<Unit> {

    override fun invoke() {
        onClick()
    }

    private fun onClick() {
        // Any other TvMedia type makes the click do nothing.
        if (media is TvPlaylist) {
            onAction(TvAuthorAction.OpenMedia(media))
        }
    }
}
