/*
 * Speaks text in a locale and reports start, error and completion per utterance id; prepare, stop
 * and release manage the engine.
 */
package com.vk.im.ui.components.message_translate.feature.audio

import java.util.Locale

interface MessageSpeaker {

    fun prepare()

    fun speak(text: String, locale: Locale, utteranceId: String, callback: SpeechCallback)

    fun stop()
    fun release()

    interface SpeechCallback {
        fun onStart(utteranceId: String)
        fun onError(utteranceId: String)
        fun onDone(utteranceId: String)
    }
}
