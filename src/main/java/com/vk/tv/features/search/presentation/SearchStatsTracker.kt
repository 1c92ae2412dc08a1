/*
 * Sends search click statistics. Media and suggestion taps become NavClickEvent objects that carry
 * the current event screen and a TAP search click item. trackMediaClick and trackSuggestionClick
 * read the track code from the domain object and pass it to sendVideoClick or sendSuggestionClick,
 * which build the event and send it.
 */
package com.vk.tv.features.search.presentation

import com.vk.core.ui.tracking.UiTracking
import com.vk.stat.scheme.MobileOfficialAppsSearchStat.TypeSearchClickItem
import com.vk.stat.scheme.SchemeStat
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.domain.model.media.content.TvShow
import com.vk.tv.domain.model.media.content.TvStream
import com.vk.tv.domain.model.media.content.TvVideo
import com.vk.tv.domain.model.suggestion.TvSuggestion
import stats.nav.NavClickEvent

internal object SearchStatsTracker {

    fun trackMediaClick(media: TvMedia) {
        // Only the four listed media types produce an event, all typed VIDEO; any other TvMedia
        // sends nothing. A null trackCode is passed on as null.
        when (media) {
            is TvVideo -> sendVideoClick(media.trackCode?.textOf())
            is TvStream -> sendVideoClick(media.trackCode?.textOf())
            is TvShow -> sendVideoClick(media.trackCode?.textOf())
            is TvPlaylist -> sendVideoClick(media.trackCode?.textOf())
            else -> Unit
        }
    }

    fun trackSuggestionClick(suggestion: TvSuggestion) {
        sendSuggestionClick(suggestion.trackCode?.textOf())
    }

    /**
     * Differs from sendVideoClick only in the SEARCH_SUGGESTION item type; each call sends one
     * event right away.
     */
    fun sendSuggestionClick(trackCode: String?) {
        NavClickEvent(
            UiTracking.getEventScreen(),
            SchemeStat.TypeClick.create(
                SchemeStat.EventItem(
                    SchemeStat.EventItem.Type.SEARCH_SUGGESTION,
                    trackCode = trackCode
                ),
                searchClickItem = TypeSearchClickItem(TypeSearchClickItem.Action.TAP)
            )
        ).send()
    }

    fun sendVideoClick(trackCode: String?) {
        NavClickEvent(
            UiTracking.getEventScreen(),
            SchemeStat.TypeClick.create(
                SchemeStat.EventItem(
                    SchemeStat.EventItem.Type.VIDEO,
                    trackCode = trackCode
                ),
                searchClickItem = TypeSearchClickItem(TypeSearchClickItem.Action.TAP)
            )
        ).send()
    }
}
