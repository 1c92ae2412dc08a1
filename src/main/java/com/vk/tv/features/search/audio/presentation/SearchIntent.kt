/*
 * State updates the presenter submits during recognition: the audio level, partial and final text
 * each capped at 45 characters, a failure, the query being searched, and a reset when the
 * recognizer is ready.
 */
package com.vk.tv.features.search.audio.presentation

import com.vk.mvi.core.data.MviUpdateAction
import com.vk.tv.domain.model.TvProgress

sealed interface SearchIntent : MviUpdateAction {

    @JvmInline
    value class ChangeLevel(val level: TvProgress) : SearchIntent

    class QueryPair(
        val first: String?,
        val second: String?
    ) : SearchIntent

    @JvmInline
    value class FailedRecognition(val error: RecognitionResult) : SearchIntent

    @JvmInline
    value class StartSearch(val text: String) : SearchIntent

    object ResetIntent : SearchIntent

}
