/*
 * Groups four observable view-scene slots, each carrying a different state factory type, into one
 * MviRenderState that the view renders from.
 */
package com.vk.tv.features.catalog.grid.presentation

import com.vk.mvi.core.ViewSceneObservable
import com.vk.mvi.core.data.MviRenderState

internal class TvGridCatalogBindings(
    val headerState: ViewSceneObservable<ErrorStateFactory>,
    val contentState: ViewSceneObservable<LoadingStateFactory>,
    val dialogState: ViewSceneObservable<MainStateFactory>,
    val gridState: ViewSceneObservable<EmptyStateFactory>,
) : MviRenderState
