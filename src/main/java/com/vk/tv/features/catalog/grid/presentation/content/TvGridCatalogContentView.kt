/*
 * Hosts a Compose UI inside an MVI view that shows one of four catalog grid screens: error, empty,
 * loading or main. ThemedContent wraps everything in TvFocusMap, so each content composable can
 * read a shared focus-requester map through LocalFocusMap. It renders whichever factory the single
 * value from combineStates currently holds. Each content composable observes its factory's flows
 * as Compose state and listens for GridEvent.Placeholder focus events. On such an event it moves
 * focus to its own keyed view, but only while the menu is collapsed. The main content also
 * forwards the section type and the constructor flags to tvGridCatalogMainView.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import android.content.Context
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.LifecycleOwner
import com.vk.mvi.compose.observeAsState
import com.vk.mvi.compose.observeEffect
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.features.catalog.grid.presentation.CatalogGridAction
import com.vk.tv.features.catalog.grid.presentation.CatalogGridFactories
import com.vk.tv.features.catalog.grid.presentation.CollapsedStateFactory
import com.vk.tv.features.catalog.grid.presentation.EmptyStateFactory
import com.vk.tv.features.catalog.grid.presentation.ErrorStateFactory
import com.vk.tv.features.catalog.grid.presentation.GridEvent
import com.vk.tv.features.catalog.grid.presentation.LoadingStateFactory
import com.vk.tv.features.catalog.grid.presentation.MainStateFactory
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState
import com.vk.tv.presentation.common.compose.components.focus.LocalFocusMap
import com.vk.tv.presentation.common.compose.components.focus.TvFocusMap
import com.vk.tv.presentation.common.compose.mvi.TvMviComposeView
import com.vk.tv.utils.FocusDebounceUtils
import com.vk.tv.utils.VideoPlayerPool
import focus.FocusKeys

/**
 * View сетки каталога
 */
internal class TvGridCatalogContentView(
    context: Context,
    private val section: TvSection,
    lifecycleOwner: LifecycleOwner,
    private val playerPool: VideoPlayerPool,
    private val isAuthorCatalogEnable: Boolean,
    private val isShowSearch: Boolean,
) : TvMviComposeView<CatalogGridFactories, CatalogGridAction>(
    lifecycleOwner = lifecycleOwner,
    context = context,
) {
    init {
        // The base class owns the view, and both dimensions are set to MATCH_PARENT so the Compose
        // host fills whatever container it is added to.
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
    }

    /**
     * On a Placeholder event with the menu collapsed, focus goes to the requester registered under
     * FocusKeys.EmptyView. The safe call makes this a no-op when no such requester is in the map.
     */
    @Composable
    private fun EmptyViewContent(
        state: EmptyStateFactory,
        onAction: (CatalogGridAction) -> Unit,
    ) {
        val focusRequesterMap = LocalFocusMap.current
        val rememberedSection = state.section.observeAsState()

        // Until the menu flow emits, the menu counts as collapsed, so an early Placeholder event
        // can still pull focus to the empty view.
        val menuState = state.menuState.observeAsState(
            initialValue = TvMenuVisibleState.COLLAPSED,
        )

        // The handler is remembered with menuState and focusRequesterMap as keys, so the same
        // lambda is reused across recompositions. Because it reads menuState.value when an event
        // arrives, it sees the current menu state rather than the value at capture time.
        state.focus.observeEffect(
            autoUnsubscribe = true,
            handler = remember(menuState, focusRequesterMap) {
                { event ->
                    if (event is GridEvent.Placeholder) {
                        // When the menu is expanded, the focus request is skipped so focus stays
                        // in the menu.
                        if (menuState.value == TvMenuVisibleState.COLLAPSED) {
                            val emptyViewFocusRequester =
                                focusRequesterMap.findRequester(FocusKeys.EmptyView)
                            emptyViewFocusRequester?.requestFocus()
                        }
                    }
                }
            },
        )

        EmptyView(
            section = rememberedSection.value,
            onAction = onAction,
        )
    }

    /**
     * Follows the same focus pattern as the empty content, but targets FocusKeys.ErrorView. The
     * error view receives only onAction and no observed data.
     */
    @Composable
    private fun ErrorViewContent(
        state: ErrorStateFactory,
        onAction: (CatalogGridAction) -> Unit,
    ) {
        val focusRequesterMap = LocalFocusMap.current

        val menuState = state.menuState.observeAsState(
            initialValue = TvMenuVisibleState.COLLAPSED,
        )

        state.focus.observeEffect(
            autoUnsubscribe = true,
            handler = remember(menuState, focusRequesterMap) {
                { event ->
                    if (event is GridEvent.Placeholder) {
                        if (menuState.value == TvMenuVisibleState.COLLAPSED) {
                            val errorViewFocusRequester =
                                focusRequesterMap.findRequester(FocusKeys.ErrorView)
                            errorViewFocusRequester?.requestFocus()
                        }
                    }
                }
            },
        )

        TvGridCatalogErrorView(
            onAction = onAction,
        )
    }

    /**
     * Takes no onAction, so the loading placeholder cannot send actions. Every observed flow has a
     * default, so the first frame can render before any emission.
     */
    @Composable
    private fun LoadingViewContent(
        state: LoadingStateFactory,
    ) {
        val focusRequesterMap = LocalFocusMap.current

        val rememberedShowBlocks = state.showBlocks.observeAsState(
            initialValue = false,
        )

        // Until the column flow emits, the skeleton grid is laid out with 3 columns. The block and
        // loader defaults are false and an empty list.
        val rememberedColumn = state.column.observeAsState(
            initialValue = 3,
        )

        val rememberedLoaders = state.loaders.observeAsState(
            initialValue = emptyList(),
        )

        val menuState = state.menuState.observeAsState(
            initialValue = TvMenuVisibleState.COLLAPSED,
        )

        state.focus.observeEffect(
            autoUnsubscribe = true,
            handler = remember(menuState, focusRequesterMap) {
                { event ->
                    if (event is GridEvent.Placeholder) {
                        if (menuState.value == TvMenuVisibleState.COLLAPSED) {
                            // Focus goes to the requester registered under FocusKeys.LoadingView,
                            // with the same collapsed-menu check as the other placeholders.
                            val loadingViewFocusRequester =
                                focusRequesterMap.findRequester(FocusKeys.LoadingView)
                            loadingViewFocusRequester?.requestFocus()
                        }
                    }
                }
            },
        )

        TvGridCatalogLoadingView(
            showBlocks = rememberedShowBlocks.value,
            column = rememberedColumn.value,
            loaders = rememberedLoaders.value,
        )
    }

    /**
     * Unlike the other contents, the focus handler here is not wrapped in remember, and the focus
     * request goes through FocusDebounceUtils instead of calling requestFocus directly.
     */
    @Composable
    private fun MainViewContent(
        state: MainStateFactory,
        playerPool: VideoPlayerPool,
        onAction: (CatalogGridAction) -> Unit,
    ) {
        val focusRequesterMap = LocalFocusMap.current

        val rememberedState = state.main.observeAsState()

        val menuState = state.menuState.observeAsState(
            initialValue = TvMenuVisibleState.COLLAPSED,
        )

        val isSectionEmpty = state.isSectionEmpty.observeAsState()

        // Stable token identifying this view's debounced focus requests
        val requestFocusToken = remember { Any() }

        state.focus.observeEffect(
            autoUnsubscribe = true,
            handler = { event ->
                if (event is GridEvent.Placeholder) {
                    if (menuState.value == TvMenuVisibleState.COLLAPSED) {
                        // The request is keyed by FocusKeys.MainView and carries the remembered
                        // token. That token stays the same for as long as this composable remains
                        // in the composition, so repeated events share one token.
                        FocusDebounceUtils.requestFocusDebounce(
                            key = FocusKeys.MainView,
                            focusRequesterMap = focusRequesterMap,
                            token = requestFocusToken,
                        )
                    }
                }
            },
        )

        // The payload mixes fixed constructor values (section.type, isAuthorCatalogEnable,
        // isShowSearch) with the observed isSectionEmpty. It is rebuilt on each recomposition.
        tvGridCatalogMainView(
            catalog = rememberedState.value,
            menuState = menuState.value,
            playerPool = playerPool,
            payload = TvGridCatalogMainViewPayload(
                sectionType = section.type,
                isAuthorCatalogEnable = isAuthorCatalogEnable,
                isSectionEmpty = isSectionEmpty.value,
                isShowSearch = isShowSearch,
            ),
            onAction = onAction,
        )
    }

    @Composable
    override fun ThemedContent(
        viewState: CatalogGridFactories,
        onAction: (CatalogGridAction) -> Unit,
    ) {
        // Everything is placed inside TvFocusMap, so the LocalFocusMap.current reads in the
        // content composables resolve to this map.
        TvFocusMap {
            // CollapsedStateFactory is passed first, ahead of the four factories from the view
            // state, when the single displayed state is built.
            val stateFactory = combineStates(
                CollapsedStateFactory,
                viewState.errorStateFactory,
                viewState.loadingStateFactory,
                viewState.mainStateFactory,
                viewState.emptyStateFactory,
            )

            // Only values of the four factory types render anything. Any other value, including
            // one that matches none of them, leaves the screen empty.
            when (val state = stateFactory.value) {
                is ErrorStateFactory -> ErrorViewContent(
                    state = state,
                    onAction = onAction,
                )

                is EmptyStateFactory -> EmptyViewContent(
                    state = state,
                    onAction = onAction,
                )

                is LoadingStateFactory -> LoadingViewContent(
                    state = state,
                )

                is MainStateFactory -> MainViewContent(
                    state = state,
                    playerPool = playerPool,
                    onAction = onAction,
                )

                else -> Unit
            }
        }
    }
}
