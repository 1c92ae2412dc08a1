/*
 * Turns the voice recognizer's patches into one scene state and renders the scene for its phase.
 * reduce folds each LoadingProps into a TvAudioSceneItem. bindView then picks that phase's binder,
 * so the view shows the input level and text heard, the query being searched, or the error.
 */
package com.vk.tv.features.search.audio.presentation

import com.vk.mvi.core.base.BaseStateHolder
import com.vk.tv.domain.model.TvProgress
import com.vk.tv.features.search.audio.presentation.TvAudioSearchViewState.TvAudioScene

/**
 * Reduces the recognizer's patches and renders the scene of the current phase.
 */
internal class TvAudioSearchReducer :
    BaseStateHolder<TvAudioSearchViewState, LoadingProps, TvAudioSceneItem>(TvAudioSceneItem()) {

    /**
     * Each binder maps only the fields its scene reads; processing turns a null text into an empty
     * string.
     */
    override fun createInitialViewState() = TvAudioSearchViewState(
        listening = requestView { builder ->
            TvAudioScene.Listening(
                level = builder.map(TvAudioSceneItem::level),
                text = builder.map(TvAudioSceneItem::text),
            )
        },
        processing = requestView { builder ->
            TvAudioScene.Processing(text = builder.map(map = { it.text.orEmpty() }))
        },
        error = requestView<TvAudioSceneItem, TvAudioScene.Error> { TvAudioScene.Error },
        result = requestView<TvAudioSceneItem, TvAudioScene.Result> { TvAudioScene.Result },
    )

    /**
     * Ready clears level and text for a new attempt. Parts "hello" and "wor" join to "hello wor";
     * two nulls give null. SoundLevel keeps the phase, so a level after FinalResult is stored but
     * not shown.
     */
    override fun reduce(scene: TvAudioSceneItem, patch: LoadingProps): TvAudioSceneItem = when (patch) {
        is LoadingProps.Ready -> scene.copy(
            phase = TvAudioSceneItem.Phase.Listening,
            level = TvProgress.UNSPECIFIED,
            text = null,
        )
        // The stable and the changing parts are shown together; with neither the hint stays.
        is LoadingProps.PartialResult -> scene.copy(
            phase = TvAudioSceneItem.Phase.Listening,
            text = listOfNotNull(patch.suggestionText, patch.finalSuggestionText)
                .joinToString(" ")
                .ifBlank { null },
        )
        is LoadingProps.FinalResult -> scene.copy(phase = TvAudioSceneItem.Phase.Processing, text = patch.text)
        is LoadingProps.Finished -> scene.copy(phase = TvAudioSceneItem.Phase.Error, result = patch.result)
        is LoadingProps.SoundLevel -> scene.copy(level = TvProgress.of(patch.level))
    }

    override fun bindView(scene: TvAudioSceneItem, viewState: TvAudioSearchViewState) {
        when (scene.phase) {
            // Idle renders nothing, so the initial state shows no scene.
            TvAudioSceneItem.Phase.Idle -> Unit
            TvAudioSceneItem.Phase.Listening -> renderScene(viewState.listening, scene)
            TvAudioSceneItem.Phase.Processing -> renderScene(viewState.processing, scene)
            TvAudioSceneItem.Phase.Error -> renderScene(viewState.error, scene)
        }
    }
}
