/*
 * Runs voice search. The Initial action starts the speech recognizer, and its callbacks turn audio
 * level, partial text, final text and errors into SearchIntents for the host. A non-blank final
 * text starts a search that combines suggestions with a media container and dispatches them on the
 * events channel as a SearchResultEvent. A failure submits FailedRecognition, then dispatches
 * CloseEvent after a three-second wait. onDestroy releases the recognizer and the pending close.
 */
package com.vk.tv.features.search.audio.presentation

import android.content.Context
import com.vk.mvi.core.MviEventChannel
import com.vk.mvi.core.MviPresenterHost
import com.vk.mvi.core.base.BaseMviPresenter
import com.vk.mvi.core.base.LifecycleChannel
import com.vk.mvi.core.internal.executors.MviExecutors
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.suggestion.TvSuggestion
import com.vk.tv.features.search.audio.device.TvSpeechRecognizerError
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import progress.TvProgressFactory
import app.tv.TvContentRepository
import app.tv.TvSuggestionRepository
import rxutil.DisposableDelegate
import speech.SpeechRecognitionManager

class TvAudioSearchPresenter(
    context: Context,
    host: MviPresenterHost<AudioSearchBindings, SearchIntent, AudioSearchState>,
    private val repository: TvSuggestionRepository,
    private val mediaRepository: TvContentRepository
) : BaseMviPresenter<AudioSearchBindings, AudioSearchState, SearchAction, SearchIntent>(
    Initial,
    host
) {

    companion object Companion {
        /**
         * Three seconds becomes 3000 ms, the wait between showing a failure and closing.
         */
        private val debounceMillis: Long = 3.seconds.inWholeMilliseconds
    }

    override fun onDestroy() {
        // The recognizer goes first, then any pending delayed close, then the base teardown.
        releaseRecognizer()
        disposable?.dispose()
        super.onDestroy()
    }

    /**
     * Built together with the presenter and kept until releaseRecognizer destroys it.
     */
    private val speechRecognizer =
        SpeechRecognitionManager(false, true, context)

    /**
     * Holds only the latest delayed-close subscription; search subscriptions are handed to
     * disposeBag instead.
     */
    private var disposable: Disposable? by DisposableDelegate()

    val events: MviEventChannel<ViewEvent> = LifecycleChannel.create<ViewEvent>()

    private fun runDelayed(
        delay: Long,
        action: () -> Unit,
    ) {
        // delay is already in milliseconds, so the conversion leaves it unchanged (3000 stays
        // 3000). Assigning the result replaces the stored subscription, which onDestroy can then
        // dispose.
        disposable = n80.i_2.g0(action).x(
            delay.milliseconds.inWholeMilliseconds, TimeUnit.MILLISECONDS
        ).E0(ActionRunner)
    }

    /**
     * Invokes the lambda it receives, so the delayed work runs in the subscriber.
     */
    private object ActionRunner : (() -> Unit) -> Unit {
        override fun invoke(p1: () -> Unit) {
            p1()
        }
    }

    private object PairCombiner :
        (
        List<TvSuggestion>,
        TvMediaContainer
    ) -> Pair<List<TvSuggestion>, TvMediaContainer> {
        override fun invoke(
            p1: List<TvSuggestion>,
            p2: TvMediaContainer
        ): Pair<List<TvSuggestion>, TvMediaContainer> {
            // Keeps both results in one value so the subscriber can destructure them together.
            return p1 to p2
        }
    }

    /**
     * Both requests use the same query, and their results are combined so that one event carries
     * the query with its suggestions and media.
     */
    private fun search(query: String) {
        val suggestionCatalog = repository.getSuggestionsByQuery(query)
        val mediaCatalog = mediaRepository.getContainerByUrl(query)

        u80.a_2.b(disposeBag, n80.o.O(suggestionCatalog, mediaCatalog, PairCombiner).D {
            val (suggestions, media) = it
            events.dispatch(SearchResultEvent(query, suggestions, media))
        })
    }

    /**
     * Passed to the base class constructor; handleAction reacts to it by starting recognition.
     */
    object Initial : SearchAction

    private fun startRecognition() {
        // If startListening reports isFailure, the same failure path runs as for a recognizer
        // error. Texts are cut to 45 characters, so a 60-character phrase keeps its first 45. The
        // RMS level is clamped to 0..10 before it becomes progress, so -2 maps to 0 and 12 maps to
        // 10.
        if (
            speechRecognizer.startListening(
                onReady = { submitIntent(SearchIntent.ResetIntent) },
                onPartialText = { partial, final -> submitIntent(
                    SearchIntent.QueryPair(
                        partial?.take(45),
                        final?.take(45)
                    )
                ) },
                onText = {
                    if (it.isBlank()) {
                        // A blank final text counts as no match instead of an empty search.
                        showFailure(RecognitionResult.NoMatchResult)
                    } else {
                        val query = it.take(45)
                        submitIntent(SearchIntent.StartSearch(query))
                        // The intent goes first so the state shows the query; the requests then
                        // use the same truncated text.
                        search(query)
                    }
                },
                onError = {
                    when (it) {
                        // Busy and Internal both show a general failure; only NoMatch gets its own
                        // result.
                        TvSpeechRecognizerError.Busy,
                        TvSpeechRecognizerError.Internal -> {
                            showFailure(RecognitionResult.RecognitionFailed)
                        }
                        TvSpeechRecognizerError.NoMatch -> {
                            showFailure(RecognitionResult.NoMatchResult)
                        }
                    }
                },
                onRmsDby = {
                    submitIntent(
                        SearchIntent.ChangeLevel(
                            TvProgressFactory.fromRange(it.coerceIn(0f, 10f), 0f, 10f)
                        )
                    )
                }
            ).isFailure
        ) {
            showFailure(
                RecognitionResult.RecognitionFailed
            )
        }
    }

    /**
     * Only Initial and ClearAction are handled; any other action does nothing.
     */
    override fun handleAction(state: AudioSearchState, action: SearchAction) {
        if (action is Initial) {
            // Recognition is started through MviExecutors.execute, not inline in handleAction.
            MviExecutors.execute { startRecognition() }
        } else if (action is SearchAction.ClearAction) {
            events.dispatch(CloseEvent)
        }
    }

    fun releaseRecognizer() {
        speechRecognizer.destroy()
    }

    private fun showFailure(error: RecognitionResult) {
        submitIntent(SearchIntent.FailedRecognition(error))
        // The failure shows at once and the close waits debounceMillis (3000 ms); each call
        // overwrites the stored delayed subscription.
        runDelayed(debounceMillis) {
            events.dispatch(CloseEvent)
        }
    }

}
