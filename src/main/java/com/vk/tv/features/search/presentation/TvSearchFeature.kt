package com.vk.tv.features.search.presentation

import app.auth2.AccountManager2
import com.vk.core.concurrent.ThreadPools
import com.vk.core.extensions.addTo
import com.vk.log.L
import com.vk.mvi.core.EventChannel
import com.vk.mvi.core.base.BaseMviStore
import com.vk.mvi.core.base.LifecycleChannel
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.suggestion.TvSuggestion
import com.vk.tv.features.search.presentation.model.TvSearchText
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import tv.domain.repository.TvContentRepository
import tv.domain.repository.TvProgressSource
import tv.domain.repository.TvSubscriptionRepository
import tv.domain.repository.TvSuggestionSource
import tv.media.TvMediaStore
import java.util.concurrent.TimeUnit

/**
 * Search screen logic: keyboard input edits the query in [SearchStore], every query change loads
 * suggestions and media for it, and progress and subscription changes are merged into the shown
 * media. Playable media picked on the screen are sent to the fragment through [events].
 */
internal class TvSearchFeature(
    private val store: SearchStore,
    private val channelsRepository: TvSubscriptionRepository,
    private val suggestionSource: TvSuggestionSource,
    private val progressSource: TvProgressSource,
    private val videosRepository: TvContentRepository,
    private val accountManager: AccountManager2,
) : BaseMviStore<SearchViewState, TvSearchState, SearchAction, SearchState>(
    null,
    store,
) {

    companion object {
        // Typed input waits this long, so a query is loaded once the user pauses typing.
        private const val QUERY_DELAY = 300L
    }

    val events: EventChannel<SearchPlayable> = LifecycleChannel.create()

    /**
     * Each request replaces the one before it, so only the latest query's answers reach the store.
     */
    private val requests = PublishSubject.create<Observable<SearchState>>()

    init {
        requests.switchMap { it }
            .observeOn(ThreadPools.mainLooperScheduler)
            .subscribe({ submitPatch(it) }, { L.logError(it) })
            .addTo(disposables)
        // Progress and subscription changes are followed for as long as the feature lives.
        observeChanges()
    }

    override fun handleAction(scene: TvSearchState, action: SearchAction) {
        when (action) {
            is ClearQueryAction -> {
                // The screen starts: the keyboard takes focus and the initial query is loaded at
                // once.
                submitPatch(EmptyState)
                search(scene.text.text, 0L)
            }

            is AddQueryAction -> {
                val text = scene.text
                val value = text.text.substring(0, text.cursor) + action.value + text.text.substring(text.cursor)
                updateText(TvSearchText(value, text.cursor + action.value.length))
            }

            is RetryAction -> {
                // Deletes the character before the cursor; at the start of the query nothing changes.
                val text = scene.text
                if (text.cursor > 0) {
                    val value = text.text.removeRange(text.cursor - 1, text.cursor)
                    updateText(TvSearchText(value, text.cursor - 1))
                }
            }

            is BackAction -> {
                submitPatch(ErrorState)
                search(TvSearchText.EMPTY.text, 0L)
            }

            is MoveCursorAction -> {
                val text = scene.text
                submitPatch(UpdateAction(text.copy(cursor = action.cursor.coerceIn(0, text.text.length))))
            }

            is SubmitQueryAction -> {
                // The shown results stay until the new ones arrive, so a row that holds focus, for
                // example on return from the player, is not taken away meanwhile.
                search(scene.text.text, 0L, showLoading = false)
            }

            is SelectSuggestionAction -> selectSuggestion(action.suggestion)

            is OpenMediaAction -> {
                // Only playable media open from search; the fragment starts the player.
                val media = action.media
                if (media is TvPlayableContent) {
                    events.send(PlayableContentState(media))
                }
            }

            is FocusSearchAction -> submitPatch(ContentState)

            else -> Unit
        }
    }

    private fun updateText(text: TvSearchText) {
        submitPatch(UpdateAction(text))
        search(text.text, QUERY_DELAY)
    }

    private fun search(query: String, delay: Long, showLoading: Boolean = true) {
        if (showLoading) {
            submitPatch(LoadingState)
        }
        requests.onNext(
            Observable.timer(delay, TimeUnit.MILLISECONDS).switchMap {
                Observable.merge(loadSuggestions(query), loadMedia(query))
            },
        )
    }

    private fun selectSuggestion(suggestion: TvSuggestion) {
        // The suggestion's text becomes the query, with the cursor at its end, and its own results
        // are loaded instead of a typed search.
        val query = suggestion.text
        submitPatch(UpdateAction(TvSearchText(query, query.length)))
        submitPatch(LoadingState)
        requests.onNext(
            Observable.merge(
                loadSuggestions(query),
                videosRepository.getSuggestionDetails(suggestion)
                    .map<SearchState> { MediaResultsState(query, it.toMedia()) }
                    .onErrorReturn { TextState(query) },
            ),
        )
    }

    private fun loadSuggestions(query: String): Observable<SearchState> =
        suggestionSource.getSuggestionsByQuery(query)
            .map<SearchState> { ShowSuggestionsState(query, it) }
            .onErrorReturn { IdleState }

    /**
     * A typed query gets its search results. An empty query shows the account's own list under the
     * history title, and nothing for a guest.
     */
    private fun loadMedia(query: String): Observable<SearchState> {
        val media: Observable<SearchState> = when {
            query.isNotBlank() -> videosRepository.searchSuggestions(query)
                .map { MediaResultsState(query, it.toMedia()) }

            accountManager.isAuthorized() -> videosRepository.searchSuggestions(query)
                .map { MediaListState(query, it.toMedia()) }

            else -> Observable.just(TextState(query))
        }
        return media.onErrorReturn { TextState(query) }
    }

    private fun observeChanges() {
        progressSource.observeProgress()
            .observeOn(ThreadPools.mainLooperScheduler)
            .subscribe({ (key, progress) -> submitPatch(WeightedValueState(key, progress.value)) }, { L.logError(it) })
            .addTo(disposables)
        channelsRepository.getSubscriptions()
            .observeOn(ThreadPools.mainLooperScheduler)
            .subscribe({ (id, subscribed) -> submitPatch(TimedFlagState(id, subscribed)) }, { L.logError(it) })
            .addTo(disposables)
    }

    private fun TvMediaStore.toMedia(): List<TvMedia> =
        getMedia(TvMediaContentType.Videos, TvMediaContentType.Streams)
}
