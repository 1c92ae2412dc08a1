/*
 * Wraps each field of the error state in its own ObservableState and serves as a Store typed to
 * that state.
 */
package com.vk.tv.features.author.presentation

import com.vk.mvi.core.ObservableState
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState
import app.contracts.Store

// Observable counterpart of AuthorScreenState2.Error
data class AuthorStateProvider(
    val topHeader: ObservableState<TvAuthorTopHeader>,
    val focus: ObservableState<TvAuthorFocus>,
    val menuState: ObservableState<TvMenuVisibleState>,
    val isAuthorCatalogEnable: ObservableState<Boolean>
) : Store<AuthorScreenState2.Error> {
    /**
     * Labels the output Error, but prints each ObservableState wrapper's own text rather than the
     * unwrapped values.
     */
    override fun toString(): String =
        "Error(topHeader=$topHeader, focus=$focus, menuState=$menuState, isAuthorCatalogEnable=$isAuthorCatalogEnable)"
}
