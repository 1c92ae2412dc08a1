package com.vk.tv.features.playlists

/**
 * Hands actions from the fragment (menu, info screen results) to the playlist feature.
 */
fun interface TvPlaylistDetailsActionReceiver {
    fun dispatch(action: TvPlaylistDetailsAction)
}
