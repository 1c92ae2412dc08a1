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
}
