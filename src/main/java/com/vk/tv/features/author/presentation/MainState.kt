/*
 * Holds the full author screen view state, each field wrapped in a StateValue: the header, one
 * playlist, nested media lists, focus and menu visibility.
 */
package com.vk.tv.features.author.presentation

import com.vk.mvi.core.data.MviViewState
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState
import mvistate.StateValue

data class MainState(
    val topHeader: StateValue<TvAuthorTopHeader>,
    val playlist: StateValue<List<TvMedia>>,
    val videolistGroup: StateValue<List<List<TvMedia>>>,
    val focus: StateValue<TvAuthorFocus>,
    val menuState: StateValue<TvMenuVisibleState>,
) : MviViewState<TvAuthorState.MainState> {
    /**
     * Uses the Main label so its output differs from LoadingState's output.
     */
    override fun toString(): String =
        "Main(topHeader=$topHeader, playlist=$playlist, videolistGroup=$videolistGroup, focus=$focus, menuState=$menuState)"
}
