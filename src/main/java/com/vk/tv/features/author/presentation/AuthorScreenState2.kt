/*
 * Models the author screen as a sealed set of states that all expose menu visibility. Loading,
 * Error and Main share a top header, focus and catalog flag, and Main adds the loaded media.
 */
package com.vk.tv.features.author.presentation

import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState
import app.contracts.State

sealed interface AuthorScreenState2 : State {
    val menuState: TvMenuVisibleState

    /**
     * The idle state has no header or focus, so its menu visibility is fixed to collapsed.
     */
    object IdleState : AuthorScreenState2 {
        override val menuState: TvMenuVisibleState = TvMenuVisibleState.COLLAPSED
    }

    data class Loading(
        val topHeader: TvAuthorTopHeader,
        val focus: TvAuthorFocus,
        override val menuState: TvMenuVisibleState,
        val isAuthorCatalogEnable: Boolean
    ) : AuthorScreenState2

    data class Error(
        val topHeader: TvAuthorTopHeader,
        val focus: TvAuthorFocus,
        override val menuState: TvMenuVisibleState,
        val isAuthorCatalogEnable: Boolean
    ) : AuthorScreenState2

    /**
     * Main keeps the flat playlist alongside rows of media in videolistGroup, and section is null
     * unless given.
     */
    data class Main(
        val topHeader: TvAuthorTopHeader,
        val playlist: List<TvMedia>,
        val videolistGroup: List<List<TvMedia>>,
        val focus: TvAuthorFocus,
        override val menuState: TvMenuVisibleState,
        val section: TvSection? = null,
        val isAuthorCatalogEnable: Boolean
    ) : AuthorScreenState2
}
