/*
 * Draws the TV author screen as a Compose view. Inside TvFocusMap, the incoming UI state is mapped
 * to an error, loading or main render state, and only that branch is drawn. Each branch reads its
 * own sources for header, catalog flag, menu visibility and focus events, and moves focus to a
 * tagged element when a focus event fits. Every branch renders inside the same focus map, so it
 * can look up requesters by tag. A back press, when enabled, becomes a refresh action.
 */
package com.vk.tv.features.author.presentation.content

import android.content.Context
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.LifecycleOwner
import authorfocus.AuthorFocusTags
import app.tv.catalog.FocusTags
import com.vk.mvi.compose.collectEffect
import com.vk.mvi.compose.observeAsState
import com.vk.tv.features.author.presentation.AuthorScreenState
import com.vk.tv.features.author.presentation.AuthorStateProvider
import com.vk.tv.features.author.presentation.AuthorTopHeader
import com.vk.tv.features.author.presentation.AuthorUiState
import com.vk.tv.features.author.presentation.TvAuthorAction
import com.vk.tv.features.author.presentation.TvAuthorContentMapper
import com.vk.tv.features.author.presentation.TvAuthorFocus
import com.vk.tv.features.author.presentation.TvAuthorLoadingState
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState
import com.vk.tv.presentation.common.compose.components.focus.TvFocusMap
import com.vk.tv.presentation.common.compose.components.focus.localFocusMap
import com.vk.tv.presentation.common.compose.mvi.TvMviComposeView
import com.vk.tv.utils.VideoPlayerPool
import com.vk.tv.utils.requestFocusDebounce

/**
 * The player pool is held only to pass on to the main content; backHandlerEnabled decides whether
 * back presses are intercepted at all.
 */
class TvAuthorContentView(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    private val playerPool: VideoPlayerPool,
    private val backHandlerEnabled: Boolean
) : TvMviComposeView<AuthorUiState, TvAuthorAction>(lifecycleOwner, context) {

    init {
        // The Compose host fills its parent in both directions.
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    @Composable
    override fun renderThemedContent(
        viewState: AuthorUiState,
        onAction: (TvAuthorAction) -> Unit
    ) {
        TvFocusMap {
            // Three parts of the UI state are combined through TvAuthorContentMapper into one
            // render state; the delegated property recomposes this block when that result changes.
            val tvAuthorState by collectRenderState(
                TvAuthorContentMapper,
                viewState.compactState,
                viewState.screenState,
                viewState.headerState
            )
            // Explicit casts are needed because smart casts do not apply to a delegated property.
            // A state that is none of the three types draws nothing.
            when (tvAuthorState) {
                is AuthorStateProvider -> renderErrorContent(
                    tvAuthorState as AuthorStateProvider,
                    onAction
                )
                is TvAuthorLoadingState -> renderLoadingContent(
                    tvAuthorState as TvAuthorLoadingState,
                    onAction
                )
                is AuthorScreenState -> renderMainContent(
                    mainState = tvAuthorState as AuthorScreenState,
                    onAction = onAction,
                    playerPool = playerPool
                )
            }
        }

        // While enabled, back presses are consumed here and dispatched as a refresh instead of
        // falling through to default back handling.
        BackHandler(backHandlerEnabled) {
            onAction(TvAuthorAction.TvAuthorRefreshAction)
        }
    }

    @Composable
    private fun renderErrorContent(
        stateProvider: AuthorStateProvider,
        onAction: (TvAuthorAction) -> Unit
    ) {
        val focusMap = localFocusMap.current
        val menuState by stateProvider.menuStateSource.observeAsState(TvMenuVisibleState.COLLAPSED)
        // With the constant key true, collection is not restarted on recomposition. menuState is
        // read through its delegate when each event arrives, so the current menu visibility is
        // checked.
        stateProvider.focusSource.collectEffect(true) { focus ->
            when {
                // Only a menu focus event with the menu collapsed moves focus, to the error tag;
                // if no requester is registered under that tag, nothing happens. Other events are
                // ignored.
                focus is TvAuthorFocus.MenuFocus && menuState == TvMenuVisibleState.COLLAPSED ->
                    focusMap.findRequester(AuthorFocusTags.errorFocus)?.requestFocus()
            }
        }
        // Missing values fall back to an empty header and a disabled catalog.
        val topHeader = stateProvider.topHeaderSource.value ?: AuthorTopHeader.empty
        val isCatalogEnable = stateProvider.catalogEnableSource.value ?: false
        tvAuthorErrorView(
            topHeader = topHeader,
            isCatalogEnabled = isCatalogEnable,
            onAction = onAction
        )
    }

    @Composable
    private fun renderLoadingContent(
        loadingState: TvAuthorLoadingState,
        onAction: (TvAuthorAction) -> Unit
    ) {
        val focusMap = localFocusMap.current
        val menuState by loadingState.menuState.observeAsState(TvMenuVisibleState.COLLAPSED)
        loadingState.focus.collectEffect(true) { focus ->
            when {
                // Same rule as the error branch, but targeting the loading tag.
                focus is TvAuthorFocus.MenuFocus && menuState == TvMenuVisibleState.COLLAPSED ->
                    focusMap.findRequester(AuthorFocusTags.loadingFocus)?.requestFocus()
            }
        }
        val topHeader = loadingState.topHeader.value ?: AuthorTopHeader.empty
        val isCatalogEnable = loadingState.isCatalogEnabled.value ?: false
        TvAuthorLoadingView(
            topHeader = topHeader,
            isCatalogEnabled = isCatalogEnable,
            onAction = onAction
        )
    }

    @Composable
    private fun renderMainContent(
        mainState: AuthorScreenState,
        onAction: (TvAuthorAction) -> Unit,
        playerPool: VideoPlayerPool
    ) {
        val focusMap = localFocusMap.current
        val topHeader by mainState.topHeader.observeAsState(AuthorTopHeader.empty)
        val playlists by mainState.playlist.observeAsState(emptyList())
        val videolists by mainState.videolistGroup.observeAsState(emptyList())
        val menuState by mainState.menuState.observeAsState(TvMenuVisibleState.COLLAPSED)
        // Remembered so the same token object is passed to every requestFocusDebounce call across
        // recompositions.
        val requestFocusToken = remember { Any() }

        mainState.focus.collectEffect(true) {
            when (it) {
                is TvAuthorFocus.ContentFocus -> {
                    AuthorFocusTags.contentFocus.requestFocusDebounce(focusMap, requestFocusToken)
                }
                is TvAuthorFocus.MenuFocus -> {
                    // With the menu expanded, a menu focus event moves nothing.
                    if (menuState == TvMenuVisibleState.COLLAPSED) {
                        when {
                            // Example: zero playlists, zero video lists and a visible subscribe
                            // button send focus to the subscribe tag. If either list has items or
                            // subscribe is hidden, focus goes to the main tag.
                            playlists.isEmpty() &&
                                videolists.isEmpty() &&
                                topHeader.isShowSubscribe -> AuthorFocusTags.subscribeFocus
                            else -> AuthorFocusTags.mainFocus
                        }.requestFocusDebounce(focusMap, requestFocusToken)
                    }
                }
                is TvAuthorFocus.PlaylistFocus -> {
                    // Playlist focus targets the main tag from the shared catalog tag set, not the
                    // author-specific one.
                    FocusTags.mainFocus.requestFocusDebounce(focusMap, requestFocusToken)
                }
            }
        }

        // A null catalog flag is treated as disabled.
        val catalogEnabled = mainState.catalogEnabled.value ?: false
        tvAuthorMainView(
            topHeader = topHeader,
            playlist = playlists,
            isCatalogEnabled = catalogEnabled,
            videolistGroup = videolists,
            onAction = onAction,
            playerPool = playerPool
        )
    }
}
