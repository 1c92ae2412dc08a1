/*
 * Recognizer failure kinds; the presenter maps Busy and Internal to RecognitionFailed.
 */
package com.vk.tv.features.search.audio.device

enum class TvSpeechRecognizerError {
    Busy,
    NoMatch,
    Internal
}
