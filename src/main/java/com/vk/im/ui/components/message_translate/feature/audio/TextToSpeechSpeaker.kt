/*
 * Implements MessageSpeaker on Android's TextToSpeech and creates the engine lazily. speak checks
 * the locale, splits the text into chunks that fit the engine's input limit, and queues them all
 * under one utterance id. A listener made for each call reports done only after the last chunk
 * finishes, then detaches itself.
 */
package com.vk.im.ui.components.message_translate.feature.audio

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import androidx.core.os.bundleOf
import com.vk.core.concurrent.ThreadPools
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger
import java.util.Locale

class TextToSpeechSpeaker(private val context: Context) : MessageSpeaker {

    /**
     * Kotlin's default lazy is synchronized, so prepare on a pool thread and a speak call
     * elsewhere still build only one engine.
     */
    private val textToSpeech: Lazy<TextToSpeech> = lazy { createTextToSpeech() }

    private fun ensureInitialized() {
        textToSpeech.value
    }

    override fun release() {
        if (textToSpeech.isInitialized()) {
            stop()
            textToSpeech.value.shutdown()
        }
    }

    override fun speak(
        text: String,
        locale: Locale,
        utteranceId: String,
        callback: MessageSpeaker.SpeechCallback
    ) {
        val tts = textToSpeech.value

        // LANG_AVAILABLE, LANG_COUNTRY_AVAILABLE and LANG_COUNTRY_VAR_AVAILABLE proceed; missing
        // or unsupported languages take the error path, and nothing is queued.
        if (tts.isLanguageAvailable(locale) >= TextToSpeech.LANG_AVAILABLE) {
            tts.setLanguage(locale)
        } else {
            callback.onError(utteranceId)
            return
        }

        // If the limit were 4000, a 9000-character text would become chunks of 4000, 4000 and
        // 1000. An empty text yields no chunks, so nothing is queued and the callback is never
        // called.
        val parts = splitText(text)
        val listener = UtteranceListener(callback, tts)
        listener.pendingParts.set(parts.size)
        // This replaces the listener from any earlier call. Because the first chunk is queued with
        // QUEUE_FLUSH, the earlier call's queued speech is dropped.
        tts.setOnUtteranceProgressListener(listener)

        parts.forEachIndexed { index, part ->
            val mode = if (index == 0) TextToSpeech.QUEUE_FLUSH else TextToSpeech.QUEUE_ADD
            tts.speak(
                part,
                mode,
                bundleOf(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID to utteranceId),
                utteranceId
            )
        }
    }

    override fun prepare() {
        ThreadPools.lowPriorityScheduledPool.execute {
            ensureInitialized()
        }
    }

    override fun stop() {
        if (textToSpeech.isInitialized()) {
            textToSpeech.value.stop()
        }
    }

    private fun splitText(text: String) = text.chunked(TextToSpeech.getMaxSpeechInputLength())

    private fun createTextToSpeech(): TextToSpeech {
        return TextToSpeech(context, null)
    }

    // Хранит слабые ссылки
    private class UtteranceListener(
        callback: MessageSpeaker.SpeechCallback,
        speech: TextToSpeech,
    ) : UtteranceProgressListener() {
        private val callbackRef: WeakReference<MessageSpeaker.SpeechCallback>
        private val speechRef: WeakReference<TextToSpeech>
        val pendingParts = AtomicInteger(1)
        /**
         * All chunks share one id, so the callback's onStart can fire once per chunk.
         */
        override fun onStart(utteranceId: String) {
            callbackRef.get()?.onStart(utteranceId)
        }

        /**
         * An error in any chunk is reported once. The listener then detaches, so events from later
         * chunks go unreported.
         */
        override fun onError(utteranceId: String) {
            callbackRef.get()?.onError(utteranceId)
            speechRef.get()?.setOnUtteranceProgressListener(null)
        }

        override fun onDone(utteranceId: String) {
            // With three chunks, the first two onDone calls take the count to 2 and then 1 and
            // return early; the third reaches 0 and reports done.
            if (pendingParts.decrementAndGet() > 0) return
            callbackRef.get()?.onDone(utteranceId)
            speechRef.get()?.setOnUtteranceProgressListener(null)
        }

        init {
            callbackRef = WeakReference(callback)
            speechRef = WeakReference(speech)
        }
    }

}
