/*
 * Holds one ObservableState for each CatalogGridState.Main property: the content choice, focus,
 * section-empty flag and menu visibility.
 */
package com.vk.tv.features.catalog.grid.presentation

import app.contracts.Store
import com.vk.mvi.core.ObservableState
import com.vk.tv.features.catalog.grid.presentation.CatalogGridState.Main
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState

/**
 * The toString override replaces the data-class default, so output shows Main(...) with each
 * observable's own string.
 */
internal data class MainStateFactory(
    val main: ObservableState<TvGridCatalogMainState>,
    val focus: ObservableState<GridEvent>,
    val isSectionEmpty: ObservableState<Boolean>,
    val menuState: ObservableState<TvMenuVisibleState>,
) : Store<Main> {

    // Строковое представление носит имя состояния.
    override fun toString(): String =
        "Main(main=$main, focus=$focus, isSectionEmpty=$isSectionEmpty, menuState=$menuState)"
}
