package com.vk.tv.features.search.audio.presentation

import com.vk.tv.domain.model.TvProgress
import holder.MviState

/**
 * State of the voice search: the phase shown, the input level while listening, the recognised text
 * and the failure that ended recognition.
 */
data class TvAudioSceneItem(
    val phase: Phase = Phase.Idle,
    val level: TvProgress = TvProgress.UNSPECIFIED,
    val text: String? = null,
    val result: RecognitionResult? = null,
) : MviState {

    enum class Phase {
        Idle,
        Listening,
        Processing,
        Error,
    }
}
