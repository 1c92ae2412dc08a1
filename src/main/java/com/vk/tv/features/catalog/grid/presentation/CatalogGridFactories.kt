/*
 * Groups the observables of the error, loading, main and empty state holders into one Action2; the
 * collapsed holder is not among them.
 */
package com.vk.tv.features.catalog.grid.presentation

import app.contracts.Action2
import com.vk.mvi.core.Observable

internal class CatalogGridFactories(
    val errorStateFactory: Observable<ErrorStateFactory>,
    val loadingStateFactory: Observable<LoadingStateFactory>,
    val mainStateFactory: Observable<MainStateFactory>,
    val emptyStateFactory: Observable<EmptyStateFactory>,
) : Action2
