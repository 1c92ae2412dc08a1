/*
 * View-facing state of the info screen: a scene observable that holds either Loading or Loaded.
 * Loaded exposes args as an observable, so the content view re-renders when the reducer binds new
 * arguments.
 */
package com.vk.tv.features.info.presentation

import com.vk.mvi.core.ViewSceneObservable
import com.vk.mvi.core.data.MviRenderState
import com.vk.mvi.core.data.MviViewState
import com.vk.tv.features.info.presentation.model.TvInfoArgModel
import com.vk.mvi.core.Observable as ObservableValue

internal class TvInfoViewState(
    val state: ViewSceneObservable<LoadState>
) : MviRenderState {

    sealed interface LoadState : MviViewState<TvInfoState> {

        object Loading : LoadState

        data class Loaded(
            val args: ObservableValue<TvInfoArgModel>
        ) : LoadState
    }
}
