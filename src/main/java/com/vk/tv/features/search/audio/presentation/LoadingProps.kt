package com.vk.tv.features.search.audio.presentation

import holder.MviPatch

/**
 * Patches AudioSearchFeature sends while the recognizer runs; TvAudioSearchReducer turns them into
 * TvAudioSceneItem.
 */
sealed interface LoadingProps : MviPatch {

    /** The recognizer is ready for speech. */
    object Ready : LoadingProps

    /** Text recognised so far: the stable part and the part that may still change. */
    class PartialResult(
        val suggestionText: String?,
        val finalSuggestionText: String?,
    ) : LoadingProps

    /** The recognised query, now being searched. */
    class FinalResult(val text: String) : LoadingProps

    /** Recognition ended without a query; the screen closes after a delay. */
    class Finished(val result: RecognitionResult) : LoadingProps

    /** Input level as a fraction in 0..1. */
    class SoundLevel(val level: Float) : LoadingProps
}
