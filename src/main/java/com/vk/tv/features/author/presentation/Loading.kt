/*
 * Groups the observable values the author screen tracks while it loads: the top header, focus,
 * menu visibility and the catalog flag.
 */
package com.vk.tv.features.author.presentation

import com.vk.mvi.core.ObservableState
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState
import app.contracts.Store

data class Loading(
    val topHeader: ObservableState<AuthorTopHeader>,
    val focus: ObservableState<TvAuthorFocus>,
    val menuState: ObservableState<TvMenuVisibleState>,
    val isAuthorCatalogEnable: ObservableState<Boolean>,
) : Store<AuthorScreenState2.LoadingState>
