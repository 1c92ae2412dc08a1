/*
 * Holds one ObservableState for each of the five CatalogGridState.Loading properties, including
 * the isShowBlocks flag that the state's docs tie to the choice of loader type.
 */
package com.vk.tv.features.catalog.grid.presentation

import app.contracts.Store
import com.vk.mvi.core.ObservableState
import com.vk.tv.features.catalog.grid.presentation.CatalogGridState.Loading
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState
import com.vk.tv.presentation.model.TvLoader

/**
 * The toString override starts output with Loading, not LoadingStateFactory, and lists all five
 * observables in declaration order.
 */
internal data class LoadingStateFactory(
    val isShowBlocks: ObservableState<Boolean>,
    val column: ObservableState<Int>,
    val loaders: ObservableState<List<TvLoader>>,
    val focus: ObservableState<GridEvent>,
    val menuState: ObservableState<TvMenuVisibleState>,
) : Store<Loading> {

    // Строковое представление носит имя состояния.
    override fun toString(): String =
        "Loading(isShowBlocks=$isShowBlocks, column=$column, loaders=$loaders, focus=$focus, menuState=$menuState)"
}
