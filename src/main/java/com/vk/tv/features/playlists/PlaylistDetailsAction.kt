/*
 * Declares the closed set of intents the playlist details logic accepts. Every action except Play
 * and SelectSeason is a data object with no payload, so it is compared by type alone.
 */
package com.vk.tv.features.playlists

import com.vk.tv.domain.model.media.TvPlayableContent

/**
 * Actions of the playlist details content.
 */
sealed interface PlaylistDetailsAction {
    data object AuthCompleted : PlaylistDetailsAction
    data object CloseRestrictionSideSheet : PlaylistDetailsAction
    data object LoadNextPage : PlaylistDetailsAction
    /**
     * Play and SelectSeason are the only actions with payloads; as data classes, equal payloads
     * make equal actions.
     */
    data class Play(val content: TvPlayableContent, val fromButton: Boolean) : PlaylistDetailsAction
    data object Refresh : PlaylistDetailsAction
    data object Reload : PlaylistDetailsAction
    data object RestrictionLogin : PlaylistDetailsAction
    data object RestrictionPlay : PlaylistDetailsAction
    data object RestrictionSubscribe : PlaylistDetailsAction
    data class SelectSeason(val seasonId: Int) : PlaylistDetailsAction
    data object ShuffleClick : PlaylistDetailsAction
    data object SortClick : PlaylistDetailsAction
    data object SubscribeClick : PlaylistDetailsAction
    data object ToastShown : PlaylistDetailsAction
}
