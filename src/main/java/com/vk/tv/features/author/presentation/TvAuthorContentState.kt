/*
 * Defines the author screen's update actions as a sealed set, so a `when` over them can cover
 * every case. Each subclass carries only the data its change needs.
 */
package com.vk.tv.features.author.presentation

import com.vk.mvi.core.data.MviUpdateAction
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState

sealed class TvAuthorContentState : MviUpdateAction {
    class FocusedHeaderState(
        val header: TvAuthorTopHeader,
        val focus: TvAuthorFocus
    ) : TvAuthorContentState()

    class PlaylistState(
        val playlist: List<TvMedia>
    ) : TvAuthorContentState()

    class VideolistGroupsState(
        val videolistGroups: List<List<TvMedia>>
    ) : TvAuthorContentState()

    /**
     * Carries the same content as MainState's fields except menu state, all in one action.
     */
    class MainContentState(
        val header: TvAuthorTopHeader,
        val playlist: List<TvMedia>,
        val videolistGroup: List<List<TvMedia>>,
        val focus: TvAuthorFocus
    ) : TvAuthorContentState()

    /**
     * Has the same fields as FocusedHeaderState, but its own type lets a handler tell the error
     * case apart by class.
     */
    class ErrorFocusState(
        val header: TvAuthorTopHeader,
        val focus: TvAuthorFocus
    ) : TvAuthorContentState()

    /**
     * A singleton because it carries no data.
     */
    object EmptyContentState : TvAuthorContentState()

    class MenuVisibilityState(val menuState: TvMenuVisibleState) : TvAuthorContentState()

    class VisibilityFlagState(val visible: Boolean) : TvAuthorContentState()

    class GroupedPlaylistState(val playlists: List<List<TvMedia>>) : TvAuthorContentState()
}
