/*
 * Sends search click analytics to ClickTracker: each method builds a TypeClick from an EventItem
 * naming the item type, owner id and track code, plus a TypeSearchClickItem holding the action
 * and, for some calls, the query text. The profile-based methods read owner id and track code
 * through getProfileId and getTrackCode, and pass null for both when no profile is given. Clip
 * actions funnel through clickTracker, and trackMediaOpen routes a media item to the tap method
 * matching its runtime type. Nothing is kept between calls, so calls may come in any order.
 */
package com.vk.tv.features.search.main.presentation

import app.clicktrack.ClickTracker
import com.vk.stat.scheme.MobileOfficialAppsSearchStat.TypeSearchClickItem
import com.vk.stat.scheme.SchemeStat.EventItem
import com.vk.stat.scheme.SchemeStat.TypeClick
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.content.TvClip
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.domain.model.media.content.TvShow
import com.vk.tv.domain.model.media.content.TvStream
import com.vk.tv.domain.model.media.content.TvVideo
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.domain.model.media.profile.TvMusician
import com.vk.tv.domain.model.media.profile.TvUser
import com.vk.tv.domain.model.suggestion.TvSuggestion
import com.vk.tv.features.search.main.presentation.model.media.TvAllResults
import app.tv.content.getProfileId
import app.tv.content.getTrackCode

object SearchStatistics {

    /**
     * Maps faved true to FAVE_OUT and false to UNFAVE_OUT, recorded as a SEARCH_AUTHOR event with
     * the query text.
     */
    fun trackFaveAuthor(profile: TvProfile?, faved: Boolean, query: String?) {
        ClickTracker.track(
            TypeClick.create(
                EventItem(
                    EventItem.Type.SEARCH_AUTHOR,
                    itemOwnerId = profile?.getProfileId(),
                    trackCode = profile?.getTrackCode(),
                ),
                searchClickItem = TypeSearchClickItem(if (faved) TypeSearchClickItem.Action.FAVE_OUT else TypeSearchClickItem.Action.UNFAVE_OUT, queryText = query),
            )
        )
    }

    /**
     * Maps like true to DISLIKE_OUT and false to LIKE_OUT; for example trackLikeAuthor(p, true,
     * "cats") records DISLIKE_OUT with query text "cats".
     */
    fun trackLikeAuthor(profile: TvProfile?, like: Boolean, query: String?) {
        ClickTracker.track(
            TypeClick.create(
                EventItem(
                    EventItem.Type.SEARCH_AUTHOR,
                    itemOwnerId = profile?.getProfileId(),
                    trackCode = profile?.getTrackCode(),
                ),
                searchClickItem = TypeSearchClickItem(if (like) TypeSearchClickItem.Action.DISLIKE_OUT else TypeSearchClickItem.Action.LIKE_OUT, queryText = query),
            )
        )
    }

    /**
     * Maps subscribed true to UNSUBSCRIBE_OUT and false to SUBSCRIBE_OUT; query defaults to null,
     * so callers may leave it out.
     */
    fun trackSubscribeAuthor(profile: TvProfile?, subscribed: Boolean, query: String? = null) {
        ClickTracker.track(
            TypeClick.create(
                EventItem(
                    EventItem.Type.SEARCH_AUTHOR,
                    itemOwnerId = profile?.getProfileId(),
                    trackCode = profile?.getTrackCode(),
                ),
                searchClickItem = TypeSearchClickItem(if (subscribed) TypeSearchClickItem.Action.UNSUBSCRIBE_OUT else TypeSearchClickItem.Action.SUBSCRIBE_OUT, queryText = query),
            )
        )
    }

    /**
     * Like true gives LIKE_OUT and false gives UNLIKE_OUT; clip and profile are passed to
     * clickTracker unchanged.
     */
    fun trackLikeClip(clip: TvClip?, profile: TvProfile?, like: Boolean) {
        clickTracker(if (like) TypeSearchClickItem.Action.LIKE_OUT else TypeSearchClickItem.Action.UNLIKE_OUT, clip, profile)
    }

    fun trackOpenClipOwner(clip: TvClip?, profile: TvProfile?) {
        clickTracker(TypeSearchClickItem.Action.OPEN_OWNER_OUT, clip, profile)
    }

    /**
     * Like true gives SUBSCRIBE_OUT and false gives UNSUBSCRIBE_OUT, recorded as a CLIP event
     * through clickTracker.
     */
    fun trackSubscribeClip(clip: TvClip?, profile: TvProfile?, like: Boolean) {
        clickTracker(if (like) TypeSearchClickItem.Action.SUBSCRIBE_OUT else TypeSearchClickItem.Action.UNSUBSCRIBE_OUT, clip, profile)
    }

    /**
     * Takes the first when branch that matches the media's runtime type, so branch order decides
     * the outcome if a type matches several. Only videos carry the query; groups take their track
     * code from getTrackCode, musicians send no owner id, and any unlisted type sends nothing.
     */
    fun trackMediaOpen(media: TvMedia, query: String? = null) {
        when (media) {
            is TvVideo -> trackTapVideo(media.trackCode?.toString(), query)
            is TvStream -> trackTapVideo(media.trackCode?.toString())
            is TvShow -> trackTapVideo(media.trackCode?.toString())
            is TvPlaylist -> trackTapVideo(media.trackCode?.toString())
            is TvUser -> trackTapAuthor(media.id, media.trackCode?.toString())
            is TvGroup -> trackTapAuthor(media.id, media.getTrackCode())
            is TvMusician -> trackTapAuthor(null, media.trackCode?.toString())
            is TvClip -> trackTapClip(media.trackCode?.toString())
            is TvAllResults -> trackTapCatalogItem(media.trackCode)
            else -> return
        }
    }

    /**
     * Forwards the suggestion's track code as text, or null when it has none.
     */
    fun trackSuggestionClick(suggestion: TvSuggestion) {
        trackTapSuggestion(suggestion.trackCode?.toString())
    }

    /**
     * Records OPEN_OWNER_OUT for an author; with a null profile, both owner id and track code are
     * null.
     */
    fun trackOpenAuthor(profile: TvProfile?, query: String? = null) {
        ClickTracker.track(
            TypeClick.create(
                EventItem(
                    EventItem.Type.SEARCH_AUTHOR,
                    itemOwnerId = profile?.getProfileId(),
                    trackCode = profile?.getTrackCode(),
                ),
                searchClickItem = TypeSearchClickItem(TypeSearchClickItem.Action.OPEN_OWNER_OUT, queryText = query),
            )
        )
    }

    /**
     * Used by trackMediaOpen for users, groups and musicians; it sends TAP without query text.
     */
    fun trackTapAuthor(ownerId: Long?, trackCode: String?) {
        ClickTracker.track(
            TypeClick.create(
                EventItem(EventItem.Type.SEARCH_AUTHOR, itemOwnerId = ownerId, trackCode = trackCode),
                searchClickItem = TypeSearchClickItem(TypeSearchClickItem.Action.TAP),
            )
        )
    }

    /**
     * Sends TAP for a CATALOG_ITEM; trackMediaOpen passes the TvAllResults track code here
     * unchanged.
     */
    fun trackTapCatalogItem(trackCode: String?) {
        ClickTracker.track(
            TypeClick.create(
                EventItem(EventItem.Type.CATALOG_ITEM, trackCode = trackCode),
                searchClickItem = TypeSearchClickItem(TypeSearchClickItem.Action.TAP),
            )
        )
    }

    /**
     * Sends TAP for a CLIP with the given track code and no owner or item id.
     */
    fun trackTapClip(trackCode: String?) {
        ClickTracker.track(
            TypeClick.create(
                EventItem(EventItem.Type.CLIP, trackCode = trackCode),
                searchClickItem = TypeSearchClickItem(TypeSearchClickItem.Action.TAP),
            )
        )
    }

    /**
     * Shared by the clip actions: the item id is the clip id as a Long, null when the clip is
     * null, and the owner id comes from the profile.
     */
    fun clickTracker(action: TypeSearchClickItem.Action, clip: TvClip?, profile: TvProfile?) {
        ClickTracker.track(
            TypeClick.create(
                EventItem(
                    type = EventItem.Type.CLIP,
                    itemId = clip?.id?.toLong(),
                    itemOwnerId = profile?.getProfileId(),
                    // Without a clip the track code is the text "null"
                    trackCode = clip?.trackCode.toString(),
                ),
                searchClickItem = TypeSearchClickItem(action),
            )
        )
    }

    fun trackTapSuggestion(trackCode: String?) {
        ClickTracker.track(
            TypeClick.create(
                EventItem(EventItem.Type.SEARCH_SUGGESTION, trackCode = trackCode),
                searchClickItem = TypeSearchClickItem(TypeSearchClickItem.Action.TAP),
            )
        )
    }

    /**
     * Query defaults to null, so within this object only the TvVideo branch of trackMediaOpen
     * sends query text.
     */
    fun trackTapVideo(trackCode: String?, query: String? = null) {
        ClickTracker.track(
            TypeClick.create(
                EventItem(EventItem.Type.VIDEO, trackCode = trackCode),
                searchClickItem = TypeSearchClickItem(TypeSearchClickItem.Action.TAP, queryText = query),
            )
        )
    }
}
