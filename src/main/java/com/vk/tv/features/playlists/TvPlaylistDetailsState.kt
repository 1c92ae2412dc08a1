/*
 * Holds the playlist details state as one immutable, parcelable value: header data, the loaded
 * videos with their paging and sorting flags, and pending effects. The defaults describe an empty
 * playlist that is not loading, with subscription unknown, because isSubscribed starts as null
 * rather than false.
 */
package com.vk.tv.features.playlists

import android.os.Parcelable
import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import com.vk.tv.domain.model.media.profile.TvGroup
import app.contracts.State
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * After restoring from a parcel, effectsList falls back to its empty default.
 */
@Parcelize
data class TvPlaylistDetailsState(
    val backgroundImage: TvImage? = null,
    val playlistName: String = "",
    val author: TvGroup? = null,
    val playlistSize: Int = 0,
    val daysAfterUpdate: String = "",
    val isSubscribed: Boolean? = null,
    val videos: List<TvPlayableContent> = listOf(),
    val link: TvMediaContainerLink? = null,
    val shouldUseReverseSorting: Boolean = false,
    val isLoading: Boolean = false,
    val isLoadNextChunkNeeded: Boolean = false,
    val hasOnlyUnavailableContent: Boolean = false,
    val isSingleVideo: Boolean = false,
    // Effects are transient and are not written to the parcel
    @IgnoredOnParcel
    val effectsList: List<TvPlaylistDetailsEffect> = listOf(),
) : State, Parcelable
