package com.vk.tv.features.showall

import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvMediaRestriction
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.features.videosidesheet.model.TvNotInterestingParentScreen

/**
 * One-off events of the show-all feature that the show-all fragment turns into navigation.
 */
sealed interface TvShowAllMediasEvent {
    data class OpenNotInteresting(
        val parentScreen: TvNotInterestingParentScreen,
        val content: TvContent,
    ) : TvShowAllMediasEvent

    /**
     * value is true while back should dismiss the shown list instead of closing the screen.
     */
    data class DismissStateChanged(val value: Boolean) : TvShowAllMediasEvent

    /**
     * value is true while back should retry the failed load instead of closing the screen.
     */
    data class RefreshStateChanged(val value: Boolean) : TvShowAllMediasEvent

    data class ShowRestriction(
        val actionType: TvMediaRestriction.ActionType,
        val imageUrl: String?,
        val title: String,
        val subtitle: String,
        val actionButtonText: String?,
    ) : TvShowAllMediasEvent
}

object TvShowAllCloseEvent : TvShowAllMediasEvent

data class TvShowAllLoginEvent(val fromRestriction: Boolean) : TvShowAllMediasEvent

/**
 * parentScreen is null when the event leaves it to the screen's arguments.
 */
data class TvShowAllPlayEvent(
    val content: TvContent,
    val parentScreen: TvNotInterestingParentScreen?,
) : TvShowAllMediasEvent

data class TvShowAllAuthorEvent(val profile: TvProfile) : TvShowAllMediasEvent

data class TvShowAllPlaylistEvent(val playlist: TvPlaylist) : TvShowAllMediasEvent
