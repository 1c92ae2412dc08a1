/*
 * Exposes the main author screen as one observable value per MainState field. AuthorPresenter
 * fills it through select in createView and updates it whenever render pushes a MainState.
 * toString labels it Main and lists every field.
 */
package com.vk.tv.features.author.presentation

import app.contracts.Store
import com.vk.mvi.core.ObservableState
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState

data class AuthorScreenState(
    val topHeader: ObservableState<TvAuthorTopHeader>,
    val playlist: ObservableState<List<TvMedia>>,
    val videolistGroup: ObservableState<List<List<TvMedia>>>,
    val focus: ObservableState<TvAuthorFocus>,
    val menuState: ObservableState<TvMenuVisibleState>,
    val isAuthorCatalogEnable: ObservableState<Boolean>,
) : Store<MainState> {

    override fun toString(): String =
        "Main(topHeader=$topHeader, playlist=$playlist, videolistGroup=$videolistGroup, focus=$focus, " +
            "menuState=$menuState, isAuthorCatalogEnable=$isAuthorCatalogEnable)"
}
