/*
 * Maps each menu intent to a new MenuState and sends the result to the view observable for that
 * state's type. The state starts at Idle. reduce builds each next state from the current one.
 * createInitialViewState builds the bindings once. bindView chooses which binding receives the
 * state.
 */
package com.vk.tv.features.menu.presentation

import com.vk.mvi.core.base.BaseStateHolder

/**
 * Reduces [TvMenuIntent] patches into a [MenuState] and pushes each state to its view binding.
 */
public class MenuFeature : BaseStateHolder<MenuBindings, TvMenuIntent, MenuState>(
    state = MenuState.Idle,
) {

    /**
     * Only Retry, Resume and ProfileSelected change the state whatever it was before. Retry gives
     * Error and Resume gives Loading, both with an empty header. ProfileSelected builds a fresh
     * Main with no focus and both flags false. Every other intent copies a Main state and returns
     * any other state unchanged, so SectionFocused arriving during Loading leaves Loading in
     * place. Pause then Load sets uncollapsableSection to true and then back to false. Refresh and
     * Destroy do the same for isWarningVisible. A new MenuPlaceholder does not override equals, so
     * each copy's focus compares unequal to the earlier one.
     */
    override fun reduce(
        state: MenuState,
        event: TvMenuIntent,
    ): MenuState =
        when (event) {
            is TvMenuIntent.Retry -> MenuState.Error(TvMenuTopHeader.EMPTY)
            is TvMenuIntent.Resume -> MenuState.Loading(TvMenuTopHeader.EMPTY)
            is TvMenuIntent.ProfileSelected -> MenuState.Main(
                menu = event.profile,
                focus = null,
                uncollapsableSection = false,
                isWarningVisible = false,
            )
            is TvMenuIntent.SectionFocused ->
                (state as? MenuState.Main)?.copy(
                    menu = event.section,
                    focus = MenuPlaceholder(),
                ) ?: state
            is TvMenuIntent.SectionSelected ->
                (state as? MenuState.Main)?.copy(
                    menu = event.section,
                ) ?: state
            is TvMenuIntent.Logout ->
                (state as? MenuState.Main)?.copy(
                    focus = MenuPlaceholder(),
                ) ?: state
            is TvMenuIntent.Pause ->
                (state as? MenuState.Main)?.copy(
                    uncollapsableSection = true,
                ) ?: state
            is TvMenuIntent.Load ->
                (state as? MenuState.Main)?.copy(
                    uncollapsableSection = false,
                ) ?: state
            is TvMenuIntent.ItemOpened ->
                (state as? MenuState.Main)?.copy(
                    menu = event.item,
                    focus = null,
                ) ?: state
            is TvMenuIntent.Refresh ->
                (state as? MenuState.Main)?.copy(
                    isWarningVisible = true,
                ) ?: state
            is TvMenuIntent.Destroy ->
                (state as? MenuState.Main)?.copy(
                    isWarningVisible = false,
                ) ?: state
        }

    /**
     * The error and loading views are fixed singletons. Only the main view holds per-field
     * selectors.
     */
    override fun createInitialViewState(): MenuBindings {
        // Видимые состояния
        val errorState = this.observeView<MenuState.Error, ContentBinder> { ContentBinder }
        val loadingState = this.observeView<MenuState.Loading, FocusBinder> { FocusBinder }
        // isWarningVisible on the state feeds the field named isRecommendationWarningVisible.
        val mainState = this.observeView<MenuState.Main, MainViewState> {
            MainViewState(
                this.select(MenuState.Main::menu),
                this.select(MenuState.Main::focus),
                this.select(MenuState.Main::isWarningVisible),
            )
        }

        // The order matches the constructor: error goes to contentBinder, loading to focusBinder
        // and main to mainBinder.
        return MenuBindings(
            errorState,
            loadingState,
            mainState,
        )
    }

    override fun bindView(
        state: MenuState,
        view: MenuBindings,
    ) {
        // Any other state, such as the initial Idle, falls to else and pushes nothing. No view
        // receives a state until Retry, Resume or ProfileSelected has been reduced.
        when (state) {
            is MenuState.Error -> pushState(view.contentBinder, state)
            is MenuState.Loading -> pushState(view.focusBinder, state)
            is MenuState.Main -> pushState(view.mainBinder, state)
            else -> Unit
        }
    }
}
