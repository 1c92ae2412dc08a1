/*
 * Runs a voice search: the start action launches the speech recognizer on the main thread, and
 * each recognizer callback patches the loading props as wake, partial text, sound level and final
 * text arrive. Final text goes to a search that pairs suggestions with a media container and sends
 * them as one ResultsEffect. Blank results, recognizer errors and search failures instead patch a
 * Finished state and, after redirectionDelay, send CancelEffect. A null ownerId selects global
 * search; a non-null one limits it to that owner.
 */
package com.vk.tv.features.search.audio.presentation

import android.content.Context
import app.tv.repository.TvCatalogRepository
import com.vk.core.util.DisposableHolder
import com.vk.mvi.core.EventChannel
import com.vk.mvi.core.ViewPresenter
import com.vk.mvi.core.base.BasePresenter
import com.vk.mvi.core.base.LifecycleBoundSubject
import com.vk.mvi.core.internal.executors.MviExecutor
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.stats.CatalogVideoSearchType
import com.vk.tv.domain.model.suggestion.TvSuggestion
import com.vk.tv.features.search.audio.device.TvSpeechRecognizerError
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import speech.SpeechRecognizer
import tv.domain.repository.TvSuggestionSource
import tv.model.util.fractionOfFloat
import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

class AudioSearchFeature(
    context: Context,
    presenter: ViewPresenter<TvAudioSearchViewState, LoadingProps, TvAudioSceneItem>,
    private val suggestionSource: TvSuggestionSource,
    private val mediaSearch: TvCatalogRepository,
    private val ownerId: Long?,
) : BasePresenter<TvAudioSearchViewState, TvAudioSceneItem, SearchAction, LoadingProps>(StartRecognitionAction, presenter) {

    /**
     * Observers receive ResultsEffect and CancelEffect here.
     */
    val effects: EventChannel<SearchEffect> = LifecycleBoundSubject.create()

    /**
     * Holds only the delayed-cancel subscription, kept apart from the base disposables and
     * disposed in onDestroy.
     */
    var disposable: Disposable? by DisposableHolder()
        private set

    private val speechRecognizer = SpeechRecognizer(
        offlineAvailable = false,
        fallbackToOnline = true,
        context = context,
    )

    // Suggestions are only requested for the global search, not for an owner's search.
    fun fetchSuggestions(query: String): Single<List<TvSuggestion>> {
        return if (ownerId == null) {
            // firstOrError takes the first emission only; if the source completes empty, the
            // Single fails, and search reports that as RecognitionFailed.
            suggestionSource.getSuggestionsByQuery(
                query,
            ).firstOrError()
        } else {
            // An immediate empty list still lets the zip in search emit.
            Single.just(emptyList())
        }
    }

    /**
     * Both branches tag the request as speech-to-text; ownerId picks catalog-wide containers or
     * that owner's videos.
     */
    fun fetchContainer(query: String): Single<TvMediaContainer> {
        return if (ownerId == null) {
            mediaSearch
                .searchContainers(
                    query = query,
                    type = CatalogVideoSearchType.GOOGLE_SPEECH_TO_TEXT,
                )
        } else {
            mediaSearch
                .searchVideos(
                    ownerId = ownerId,
                    query = query,
                    type = CatalogVideoSearchType.GOOGLE_SPEECH_TO_TEXT,
                )
        }
    }

    fun scheduleAfterDelay(
        delay: Duration,
        function: () -> Unit
    ) {
        // Each call replaces the held subscription. delay without a scheduler runs the function on
        // RxJava's computation scheduler, not the main thread.
        disposable =
            Observable.just(function)
                .delay(delay.inWholeMilliseconds, TimeUnit.MILLISECONDS)
                .subscribe { it.invoke() }
    }

    private fun search(query: String) {
        // zip emits only once both requests succeed; an error from either one goes to the error
        // handler.
        disposables += Single.zip(fetchSuggestions(query), fetchContainer(query)) { suggestions, container ->
            suggestions to container
        }.subscribe({
            val (suggestions, container) = it
            effects.send(
                ResultsEffect(
                    query = query,
                    suggestions = suggestions,
                    container = container,
                ),
            )
        }, {
            handleRecognitionResult(RecognitionResult.RecognitionFailed)
        })
    }

    /**
     * Destroys the recognizer and drops any pending delayed CancelEffect before base teardown.
     */
    override fun onDestroy() {
        stopRecognizer()
        disposable?.dispose()
        super.onDestroy()
    }

    private fun stopRecognizer() {
        speechRecognizer.destroy()
    }

    /**
     * Any action other than these two is ignored.
     */
    override fun handleAction(state: TvAudioSceneItem, action: SearchAction) {
        if (action is StartRecognitionAction) {
            MviExecutor.runOnMainThread { startRecognition() }
        } else if (action is SearchAction.ClearAction) {
            effects.send(CancelEffect)
        }
    }

    /**
     * Shows the outcome first, then sends CancelEffect 3 seconds later.
     */
    private fun handleRecognitionResult(result: RecognitionResult) {
        patch(LoadingProps.Finished(result))
        scheduleAfterDelay(
            delay = redirectionDelay,
            function = { effects.send(CancelEffect) },
        )
    }

    private fun startRecognition() {
        // Sound levels are clamped to 0..10 before fractionOfFloat, so a level of 12 is treated as
        // 10. Partial and final texts are cut to maxLength.
        val startResult = speechRecognizer.start(
            wakeMessage = { patch(LoadingProps.Ready) },
            suggestionCallback = { suggestion, final ->
                patch(
                    LoadingProps.PartialResult(
                        suggestionText = suggestion?.take(maxLength),
                        finalSuggestionText = final?.take(maxLength),
                    ),
                )
            },
            resultsCallback = {
                if (it.isBlank()) {
                    handleRecognitionResult(RecognitionResult.NoMatchResult)
                } else {
                    // A 60-character result keeps its first 45 characters for both FinalResult and
                    // the search query.
                    val recognizedSpeech = it.take(maxLength)
                    patch(LoadingProps.FinalResult(recognizedSpeech))
                    search(recognizedSpeech)
                }
            },
            errorCallback = {
                when (it) {
                    // Busy and Internal count as failures and NoMatch as no match; every other
                    // error leaves state unchanged.
                    TvSpeechRecognizerError.Busy,
                    TvSpeechRecognizerError.Internal -> handleRecognitionResult(RecognitionResult.RecognitionFailed)
                    TvSpeechRecognizerError.NoMatch -> handleRecognitionResult(RecognitionResult.NoMatchResult)
                    else -> {}
                }
            },
            soundLevelCallback = { level ->
                patch(
                    LoadingProps.SoundLevel(
                        fractionOfFloat(level.coerceIn(0F, 10F), 0F, 10F),
                    ),
                )
            },
        )
        // Covers the case where starting fails, when no callback would report anything.
        startResult.onFailure {
            handleRecognitionResult(RecognitionResult.RecognitionFailed)
        }
    }

    /**
     * Passed to the base constructor as the initial action, so recognition starts without user
     * input.
     */
    object StartRecognitionAction : SearchAction

    companion object {
        private val redirectionDelay = 3.seconds
        private const val maxLength = 45
    }
}
