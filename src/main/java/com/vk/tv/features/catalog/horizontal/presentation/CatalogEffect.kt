/*
 * Sealed set of catalog outcomes, each carrying its payload: a chosen playlist or content, loaded
 * clips with the cursor for the next page, an opened container with title and subtitle, a kid-mode
 * request, and an auth request that records whether a banner triggered it.
 */
package com.vk.tv.features.catalog.horizontal.presentation

import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.features.clipplayer.model.TvClipLoadData

internal sealed interface CatalogEffect {
    class PlaylistSelected(
        val playlist: TvPlaylist,
    ) : CatalogEffect

    class ContentSelected(
        val content: TvContent,
    ) : CatalogEffect

    class ClipsLoaded(
        val clips: List<TvClipLoadData>,
        val nextCursor: String,
    ) : CatalogEffect

    class ContainerOpened(
        val container: TvMediaContainer,
        val title: String,
        val subtitle: String,
    ) : CatalogEffect

    data object EnableOrCreateKidMode : CatalogEffect

    data class OpenAuth(
        val fromBanner: Boolean,
    ) : CatalogEffect
}
