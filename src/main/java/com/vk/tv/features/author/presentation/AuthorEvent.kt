/*
 * Events from the author screen: picking a playlist or content item, each with an autoPlay flag,
 * going back, and choosing an item id that may be null.
 */
package com.vk.tv.features.author.presentation

import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.content.TvPlaylist

sealed interface AuthorEvent {
    class PlaylistSelected(
        val playlist: TvPlaylist,
        val autoPlay: Boolean
    ) : AuthorEvent

    class ContentSelected(
        val content: TvContent,
        val autoPlay: Boolean
    ) : AuthorEvent

    object BackEvent : AuthorEvent

    class ItemIdSelected(val itemId: Long?) : AuthorEvent
}
