package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.media.TvMedia

/** The results of a query: authors, videos, the clips row with its titles, and playlists. */
class SearchResults(
    val query: String,
    val authors: List<TvMedia>,
    val videos: List<TvMedia>,
    val otherClipsTitle: String,
    val otherVideosTitle: String,
    val otherClips: List<TvMedia>,
    val playlists: List<TvMedia>,
) : SearchEvent

/** New videos for the query's results. */
class SearchResults2(val query: String, val value: List<TvMedia>) : SearchEvent

/** A profile was subscribed to or unsubscribed from. */
class ProfilePage(val id: Long, val subscribed: Boolean) : SearchEvent
