/*
 * A single stateless view state whose toString returns a fixed name.
 */
package com.vk.tv.features.playlists

import holder.MviViewState

data object PlaylistDetailsViewState : MviViewState {

    override fun toString(): String {
        return "TvPlaylistDetailsViewState"
    }

}
