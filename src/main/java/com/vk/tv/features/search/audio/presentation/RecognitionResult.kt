/*
 * Failure outcomes carried by FailedRecognition: nothing matched, or recognition failed.
 */
package com.vk.tv.features.search.audio.presentation

sealed interface RecognitionResult {
    object NoMatchResult : RecognitionResult
    object RecognitionFailed : RecognitionResult
}
