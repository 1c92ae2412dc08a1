/*
 * Lists the catalog screen's events: argument-free singletons for kid mode, auth, open, reset,
 * clear, back and close, and classes carrying a group, query, id, count, index, content with its
 * section, show, deep-link Uri or playlist. Unlike CatalogEffect, it implements no shared
 * contract.
 */
package com.vk.tv.features.catalog.grid.presentation

import android.net.Uri
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.domain.model.media.content.TvShow
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.domain.model.section.TvSection

internal sealed interface CatalogEvent {
    data object EnableOrCreateKidMode : CatalogEvent
    data object OpenAuthFromBanner : CatalogEvent
    object Open : CatalogEvent
    object Reset : CatalogEvent
    object ClearAll : CatalogEvent
    object Back : CatalogEvent
    object Close : CatalogEvent

    class GroupSelected(val group: TvGroup) : CatalogEvent
    class QueryChanged(val title: String, val subtitle: String) : CatalogEvent
    /**
     * selectedId is nullable, so a handler must accept an event with no id.
     */
    class IdSelected(val selectedId: Long?) : CatalogEvent
    class CountChanged(val count: Int) : CatalogEvent
    class IndexSelected(val index: Int) : CatalogEvent
    class ContentSectionSelected(
        val content: TvContent,
        val section: TvSection,
    ) : CatalogEvent

    class ShowSelected(val show: TvShow) : CatalogEvent
    class OpenDeepLink(val target: Uri) : CatalogEvent
    class PlaylistSelected(val playlist: TvPlaylist) : CatalogEvent
}
