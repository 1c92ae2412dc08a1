package com.vk.tv.features.playlists

import com.vk.tv.domain.model.media.TvPlayableContent
import app.contracts.Event2

/**
 * Screen and lifecycle events reduced into TvPlaylistDetailsState.
 */
sealed interface TvPlaylistDetailsAction : Event2 {
    data class OpenPlayer(val video: TvPlayableContent) : TvPlaylistDetailsAction
    data object LoadMoreVideos : TvPlaylistDetailsAction
    data object LifecycleResume : TvPlaylistDetailsAction
    data object LifecyclePause : TvPlaylistDetailsAction
    data object Reverse : TvPlaylistDetailsAction
    data object SubscribeClick : TvPlaylistDetailsAction

    /** Back while the fragment's menu is open: the content shows no menu of its own to close. */
    data object CloseMenu : TvPlaylistDetailsAction

    /** The restriction info screen returned with a subscription or a play choice: the playlist reloads. */
    data object SubscribeConfirmed : TvPlaylistDetailsAction
    data object PlayConfirmed : TvPlaylistDetailsAction
}
