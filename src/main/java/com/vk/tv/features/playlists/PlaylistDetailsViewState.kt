package com.vk.tv.features.playlists

import holder.MviViewState as ViewState

/**
 * Stateless singleton with a fixed toString name.
 */
data object PlaylistDetailsViewState : ViewState {

    override fun toString(): String {
        return "TvPlaylistDetailsViewState"
    }

}
