/*
 * Intents that AuthorPresenter.reduce folds into the next TvAuthorState; each is also an Effect.
 * HeaderUpdated, HeaderFocused and ContentLoaded each build a whole new state, while the other
 * intents adjust whichever state is already current.
 */
package com.vk.tv.features.author.presentation

import app.contracts.Effect
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState

sealed class AuthorIntent : Effect {

    object Opened : AuthorIntent()
    object Closed : AuthorIntent()

    class HeaderUpdated(
        val topHeader: TvAuthorTopHeader,
        val focus: TvAuthorFocus,
        val catalogEnabled: Boolean
    ) : AuthorIntent()

    class ContentLoaded(
        val topHeader: TvAuthorTopHeader,
        val playlist: List<TvMedia>,
        val videolistGroup: List<List<TvMedia>>,
        val focus: TvAuthorFocus,
        val catalogEnabled: Boolean
    ) : AuthorIntent()

    /**
     * PlaylistLoaded, VideolistGroupLoaded and GroupsLoaded change only a MainState; the reducer
     * drops them in any other state.
     */
    class PlaylistLoaded(val playlist: List<TvMedia>) : AuthorIntent()
    class VideolistGroupLoaded(val videolistGroup: List<List<TvMedia>>) : AuthorIntent()

    class HeaderFocused(
        val topHeader: TvAuthorTopHeader,
        val focus: TvAuthorFocus,
        val catalogEnabled: Boolean
    ) : AuthorIntent()

    /**
     * FocusReset returns focus in a MainState to a fresh ContentFocus.
     */
    object FocusReset : AuthorIntent()
    class MenuStateChanged(val menuState: TvMenuVisibleState) : AuthorIntent()

    class CatalogEnabledChanged(val catalogEnabled: Boolean) : AuthorIntent()

    class GroupsLoaded(val videolistGroup: List<List<TvMedia>>) : AuthorIntent()
}
