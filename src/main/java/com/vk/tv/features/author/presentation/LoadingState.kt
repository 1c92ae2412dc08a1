/*
 * Holds the header, focus and menu visibility values for the author screen's loading phase, each
 * wrapped in a StateValue.
 */
package com.vk.tv.features.author.presentation

import com.vk.mvi.core.data.MviViewState
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState
import mvistate.StateValue

data class LoadingState(
    val topHeader: StateValue<TvAuthorTopHeader>,
    val focus: StateValue<TvAuthorFocus>,
    val menuState: StateValue<TvMenuVisibleState>
) : MviViewState<TvAuthorState.LoadingState> {
    /**
     * Prints under the Loading label, keeping only the three fields.
     */
    override fun toString(): String =
        "Loading(topHeader=$topHeader, focus=$focus, menuState=$menuState)"
}
