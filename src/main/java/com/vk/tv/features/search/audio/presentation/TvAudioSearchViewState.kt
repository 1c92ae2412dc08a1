package com.vk.tv.features.search.audio.presentation

import com.vk.mvi.core.Observable
import com.vk.mvi.core.SceneBinder
import com.vk.tv.domain.model.TvProgress
import holder.Holder
import holder.MviViewState

/**
 * One scene per phase of the voice search; the view shows the one rendered last.
 */
class TvAudioSearchViewState(
    val listening: SceneBinder<TvAudioScene.Listening>,
    val processing: SceneBinder<TvAudioScene.Processing>,
    val error: SceneBinder<TvAudioScene.Error>,
    val result: SceneBinder<TvAudioScene.Result>,
) : MviViewState {

    sealed interface TvAudioScene<S> : Holder<S> {

        object Idle : TvAudioScene<TvAudioSceneItem>

        /** Level of the input and the text heard so far (null before any). */
        class Listening(
            val level: Observable<TvProgress>,
            val text: Observable<String?>,
        ) : TvAudioScene<TvAudioSceneItem>

        /** The recognised query while it is searched. */
        class Processing(
            val text: Observable<String>,
        ) : TvAudioScene<TvAudioSceneItem>

        object Error : TvAudioScene<TvAudioSceneItem>

        object Result : TvAudioScene<TvAudioSceneItem>
    }
}
