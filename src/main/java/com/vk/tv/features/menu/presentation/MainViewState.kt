/*
 * Holds the main menu view's three observables, each selected from MenuState.Main, so the menu
 * section, focus and warning flag can be watched separately.
 */
package com.vk.tv.features.menu.presentation

import com.vk.mvi.core.ObservableState
import app.contracts.Store
import tv.menu.TvMenuSection

public data class MainViewState(
    public val menu: ObservableState<TvMenuSection>,
    public val focus: ObservableState<MenuPlaceholder?>,
    public val isRecommendationWarningVisible: ObservableState<Boolean>,
) : Store<MenuState.Main> {
    /**
     * Labels the output Main instead of the class name and lists all three fields.
     */
    override fun toString(): String =
        "Main(menu=$menu, focus=$focus, isRecommendationWarningVisible=$isRecommendationWarningVisible)"
}
