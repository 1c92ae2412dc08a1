/*
 * Lists the inputs that PlaylistDetailsReducer.reduce handles, each in its own branch of the when.
 * Each input is also an Effect. Init and ShowVideos carry screen data, Reverse and
 * SubscribeChanged carry one flag, OpenPlayer carries the player target, and Loading and Clear
 * carry nothing.
 */
package com.vk.tv.features.playlists

import app.contracts.Effect
import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import com.vk.tv.domain.model.media.profile.TvGroup

sealed interface PlaylistEvent : Effect {
    /**
     * The header data for a playlist. author may be null, and the reducer copies it as is.
     */
    data class Init(
        val backgroundImage: TvImage,
        val playlistName: String,
        val playlistSize: Int,
        val daysAfterUpdate: String,
        val author: TvGroup?,
        val shouldUseReverseSorting: Boolean,
    ) : PlaylistEvent
    
    data class Reverse(val shouldUseReverseSorting: Boolean) : PlaylistEvent
    data class OpenPlayer(
        val mediaContainer: TvMediaContainer,
        val currentVideo: TvPlayableContent,
    ) : PlaylistEvent
    
    data class SubscribeChanged(val isSubscribed: Boolean) : PlaylistEvent
    /**
     * canLoadMore becomes isLoadNextChunkNeeded in the state. link may be null and overwrites any
     * earlier link.
     */
    data class ShowVideos(
        val videos: List<TvPlayableContent>,
        val canLoadMore: Boolean,
        val link: TvMediaContainerLink?,
        val hasOnlyUnavailableContent: Boolean,
        val isSingleVideo: Boolean,
    ) : PlaylistEvent
    
    data object Loading : PlaylistEvent
    data object Clear : PlaylistEvent
}
