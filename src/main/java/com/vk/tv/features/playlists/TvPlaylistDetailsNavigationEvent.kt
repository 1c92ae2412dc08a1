package com.vk.tv.features.playlists

import com.vk.tv.domain.model.media.TvMediaRestriction
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.domain.model.section.TvSection

/**
 * Navigation events that TvPlaylistDetailsFragment turns into screens.
 */
sealed interface TvPlaylistDetailsNavigationEvent {
    data object Close : TvPlaylistDetailsNavigationEvent

    /**
     * mediaContainerId is the id of the media container the player reads; seasonNumber is set only
     * for a season of a series.
     */
    data class OpenPlayer(
        val mediaContainerId: Int,
        val contentToPlay: TvPlayableContent?,
        val playlist: TvPlaylist,
        val seasonNumber: Int?,
    ) : TvPlaylistDetailsNavigationEvent

    data class OpenRestrictionInfo(
        val actionType: TvMediaRestriction.ActionType,
        val title: String,
        val subtitle: String,
        val coverUrl: String?,
        val buttonText: String,
    ) : TvPlaylistDetailsNavigationEvent

    data object OpenLogin : TvPlaylistDetailsNavigationEvent
    data class MenuStateChanged(val isOpened: Boolean) : TvPlaylistDetailsNavigationEvent
    data class OpenSection(val sectionType: TvSection.Type) : TvPlaylistDetailsNavigationEvent
    data class OpenSearch(val query: String) : TvPlaylistDetailsNavigationEvent
    data class OpenAuthor(val authorName: String) : TvPlaylistDetailsNavigationEvent
}
