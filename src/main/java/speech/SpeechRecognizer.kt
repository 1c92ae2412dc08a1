/*
 * start checks that the device has a recognizer, tears down any earlier one, creates a fresh
 * platform recognizer, connects its listener to the caller's callbacks and starts listening.
 * destroy releases the recognizer, and start calls it first, so at most one platform recognizer is
 * held at a time. Platform error codes and result bundles are turned into the caller's types
 * before any callback sees them.
 */
package speech

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import com.vk.tv.features.search.audio.device.TvSpeechRecognizerError
import android.speech.SpeechRecognizer as AndroidSpeechRecognizer

/**
 * Voice input over the platform recognizer: one recognition per start, callbacks on the main
 * thread. Offline recognition is required only when it is available and online is not allowed.
 */
class SpeechRecognizer(
    private val offlineAvailable: Boolean,
    private val fallbackToOnline: Boolean,
    private val context: Context,
) {
    /**
     * The recognizer of the current recognition. It is null before the first start and after
     * destroy.
     */
    private var recognizer: AndroidSpeechRecognizer? = null

    /**
     * Starts listening; fails when the device has no recognizer. errorCallback gets null for
     * errors that are none of TvSpeechRecognizerError.
     */
    fun start(
        wakeMessage: () -> Unit,
        suggestionCallback: (String?, String?) -> Unit,
        resultsCallback: (String) -> Unit,
        errorCallback: (TvSpeechRecognizerError?) -> Unit,
        soundLevelCallback: (Float) -> Unit,
    ): Result<Unit> = runCatching {
        // A failed check throws inside runCatching, so start returns a failure instead of
        // throwing, and no recognizer is created. Exceptions from the later steps are caught the
        // same way.
        check(AndroidSpeechRecognizer.isRecognitionAvailable(context)) { "speech recognition is not available" }
        // Releases the previous recognizer so that a second start does not leave it listening
        // beside the new one.
        destroy()
        val recognizer = AndroidSpeechRecognizer.createSpeechRecognizer(context)
        this.recognizer = recognizer
        recognizer.setRecognitionListener(object : RecognitionListener {
            override fun onReadyForSpeech(params: Bundle?) = wakeMessage()

            override fun onBeginningOfSpeech() = Unit

            override fun onRmsChanged(rmsdB: Float) = soundLevelCallback(rmsdB)

            override fun onBufferReceived(buffer: ByteArray?) = Unit

            override fun onEndOfSpeech() = Unit

            override fun onError(error: Int) = errorCallback(error.toRecognizerError())

            // A null bundle or an empty result list gives an empty string, so resultsCallback
            // always receives text.
            override fun onResults(results: Bundle?) = resultsCallback(results.firstText().orEmpty())

            // The first argument is the current best text and the second the part that may still
            // change. Either can be null.
            override fun onPartialResults(partialResults: Bundle?) = suggestionCallback(
                partialResults.firstText(),
                partialResults?.getStringArrayList(UNSTABLE_TEXT)?.firstOrNull(),
            )

            override fun onEvent(eventType: Int, params: Bundle?) = Unit
        })
        recognizer.startListening(
            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
                .putExtra(RecognizerIntent.EXTRA_PREFER_OFFLINE, offlineAvailable && !fallbackToOnline),
        )
    }

    /**
     * With no recognizer held, this only leaves the field null.
     */
    fun destroy() {
        recognizer?.destroy()
        recognizer = null
    }

    private fun Bundle?.firstText(): String? =
        this?.getStringArrayList(AndroidSpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()

    /**
     * A speech timeout is reported as NoMatch, the same as no match. Any code not listed here
     * gives null.
     */
    private fun Int.toRecognizerError(): TvSpeechRecognizerError? = when (this) {
        AndroidSpeechRecognizer.ERROR_RECOGNIZER_BUSY -> TvSpeechRecognizerError.Busy
        AndroidSpeechRecognizer.ERROR_NO_MATCH,
        AndroidSpeechRecognizer.ERROR_SPEECH_TIMEOUT -> TvSpeechRecognizerError.NoMatch
        AndroidSpeechRecognizer.ERROR_AUDIO,
        AndroidSpeechRecognizer.ERROR_CLIENT,
        AndroidSpeechRecognizer.ERROR_NETWORK,
        AndroidSpeechRecognizer.ERROR_NETWORK_TIMEOUT,
        AndroidSpeechRecognizer.ERROR_SERVER,
        AndroidSpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> TvSpeechRecognizerError.Internal
        else -> null
    }

    private companion object {
        /** Partial results of some recognizers carry the part that may still change under this key. */
        const val UNSTABLE_TEXT = "android.speech.extra.UNSTABLE_TEXT"
    }
}
