/*
 * Holds one ObservableState for each property of CatalogGridState.Empty, with the same types;
 * section may be null, just as Empty.model may.
 */
package com.vk.tv.features.catalog.grid.presentation

import app.contracts.Store
import com.vk.mvi.core.ObservableState
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.features.catalog.grid.presentation.CatalogGridState.Empty
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState

/**
 * The toString override replaces the data-class default, so output reads Empty(...) rather than
 * EmptyStateFactory(...).
 */
internal data class EmptyStateFactory(
    val section: ObservableState<TvSection?>,
    val focus: ObservableState<GridEvent>,
    val menuState: ObservableState<TvMenuVisibleState>,
) : Store<Empty> {

    // Строковое представление носит имя состояния.
    override fun toString(): String = "Empty(section=$section, focus=$focus, menuState=$menuState)"
}
