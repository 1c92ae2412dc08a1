/*
 * Holds the observable focus and menu visibility that match the two properties of
 * CatalogGridState.Error.
 */
package com.vk.tv.features.catalog.grid.presentation

import app.contracts.Store
import com.vk.mvi.core.ObservableState
import com.vk.tv.features.catalog.grid.presentation.CatalogGridState.Error
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState

/**
 * The toString override labels output Error(...) and prints each observable through its own
 * toString.
 */
internal data class ErrorStateFactory(
    val focus: ObservableState<GridEvent>,
    val menuState: ObservableState<TvMenuVisibleState>,
) : Store<Error> {

    // Строковое представление носит имя состояния.
    override fun toString(): String = "Error(focus=$focus, menuState=$menuState)"
}
