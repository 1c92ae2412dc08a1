package com.vk.tv.features.playlists

import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.TvProgress
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.TvSeriesObject
import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import com.vk.tv.domain.model.media.TvProfile
import sidesheet.MediaRestrictionSideSheetState

/**
 * State of the playlist details content: header data, the loaded items with the link of the next
 * page, and the flags the buttons, placeholders and sheets read.
 */
data class PlaylistDetailsState(
    val title: String = "",
    val background: TvImage? = null,
    val owner: TvProfile? = null,
    val followersCount: Int? = null,
    val videosCount: Int = 0,
    val updatedDate: String = "",
    val seriesInfo: SeriesInfo? = null,
    val selectedSeasonId: Int? = null,
    val items: List<TvMedia> = emptyList(),
    val nextPageLink: TvMediaContainerLink? = null,
    val playableContent: TvPlayableContent? = null,
    val progress: Map<String, TvProgress> = emptyMap(),
    val watchedStates: Map<String, Boolean> = emptyMap(),
    val isSubscribed: Boolean? = null,
    val isSubscribeButtonVisible: Boolean = false,
    val isShuffleAvailable: Boolean = false,
    val isAuthRequired: Boolean = false,
    val isLoading: Boolean = false,
    val toastMessage: String? = null,
    val mediaRestrictionSideSheet: MediaRestrictionSideSheetState? = null,
) {
    /**
     * A series shows its seasons as tabs; videosCount is the count of the whole series.
     */
    data class SeriesInfo(
        val videosCount: Int,
        val seasons: List<TvSeriesObject.VideoVideoSeason>,
    )
}
