/*
 * Groups one observable per screen state (error, loading and main) into a single view state object
 * for the MVI layer.
 */
package com.vk.tv.features.catalog.horizontal.presentation

import holder.MviViewState
import com.vk.mvi.core.Observable

class HorizontalCatalogStateBundle(
    val errorState: Observable<ErrorStateUpdater>,
    val loadingState: Observable<LoadingStateStreams>,
    val mainState: Observable<MainStateStreams>
) : MviViewState
