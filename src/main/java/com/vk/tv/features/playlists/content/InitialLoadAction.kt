/*
 * Sends PlaylistAction.Retry through onAction unless the state reports isEnded(), in which case
 * nothing happens.
 */
package com.vk.tv.features.playlists.content

import com.vk.tv.features.playlists.PlaylistAction
import com.vk.tv.features.playlists.PlaylistState

internal fun initialLoadAction(
    state: PlaylistState,
    onAction: (PlaylistAction) -> Unit,
) {
    if (state.isEnded()) return
    onAction(PlaylistAction.Retry)
}
