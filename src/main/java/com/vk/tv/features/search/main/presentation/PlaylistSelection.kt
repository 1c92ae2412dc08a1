/*
 * TvSearchEvent pairing a playlist with an expanded flag that has no default.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.media.content.TvPlaylist

class PlaylistSelection(
    val playlist: TvPlaylist,
    val expanded: Boolean,
) : TvSearchEvent
