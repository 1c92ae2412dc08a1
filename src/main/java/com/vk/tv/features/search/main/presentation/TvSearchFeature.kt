package com.vk.tv.features.search.main.presentation

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.vk.core.extensions.addTo
import com.vk.log.L
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.domain.model.suggestion.TvSuggestion
import feature.BaseFeature
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import tv.media.TvMediaStore
import tv.search.state.TvSearchText
import java.util.concurrent.TimeUnit
import com.vk.tv.features.search.main.presentation.TvSearchStateHolder
import com.vk.tv.features.search.main.presentation.TvSearchState
import com.vk.tv.features.search.main.presentation.Change as ValueChanged
import com.vk.tv.features.search.main.presentation.Error

/**
 * Screen logic for TV search. It turns SearchAction into SearchReducer events: keyboard input
 * edits the query, every query change loads suggestions and media for it, progress and
 * subscription changes are merged into the shown media, and navigation goes to the fragment as
 * [effects].
 */
internal class TvSearchFeature(
    private val args: SearchFeatureArgs,
) : BaseFeature<TvSearchStateHolder, TvSearchState, SearchAction, SearchEvent>(
    SearchAction.Open,
    SearchReducer(args.query.query, args.query.maxSymbols, args.query.foreground, args.query.context),
) {
    private val disposables = CompositeDisposable()

    /** Each request replaces the one before it, so only the latest query's answers are applied. */
    private val requests = PublishSubject.create<Observable<SearchEvent>>()
    private val effectFlow = MutableSharedFlow<SearchEffect>(extraBufferCapacity = 16)
    val effects: SharedFlow<SearchEffect> = effectFlow

    companion object {
        // Typed input waits this long, so a query is loaded once the user pauses typing.
        private const val QUERY_DELAY = 300L
    }

    init {
        requests.switchMap { it }
            .subscribe({ postEffect(it) }, { L.logError(it) })
            .addTo(disposables)
        args.progressRepository.observeProgress()
            .subscribe({ (key, progress) -> postEffect(ScrollTo(key, progress)) }, { L.logError(it) })
            .addTo(disposables)
        args.subscriptionRepository.getSubscriptions()
            .subscribe({ (id, subscribed) -> postEffect(ProfilePage(id, subscribed)) }, { L.logError(it) })
            .addTo(disposables)
    }

    override fun onAction(state: TvSearchState, action: SearchAction) {
        val text = state.text
        when (action) {
            // The screen starts: the keyboard takes focus and the initial query is loaded at once.
            SearchAction.Open -> {
                postEffect(IdleState)
                search(text.value, 0L)
            }

            is Add -> updateText(
                TvSearchText(
                    text.value.substring(0, text.cursor) + action.value + text.value.substring(text.cursor),
                    text.cursor + action.value.length,
                ),
            )

            // Deletes the character before the cursor; at the start of the query nothing changes.
            Back -> if (text.cursor > 0) {
                updateText(
                    TvSearchText(
                        text.value.removeRange(text.cursor - 1, text.cursor),
                        text.cursor - 1,
                    ),
                )
            }

            is Move -> postEffect(Update(TvSearchText(text.value, action.cursor.coerceIn(0, text.value.length))))
            ClearQuery -> updateText(TvSearchText.empty)
            is Select -> selectSuggestion(action.suggestion)
            Retry, Refresh, SearchAction.Subscribed, SearchAction.PlayAllowed -> search(text.value, 0L)
            is SearchApplyFilters -> search(text.value, 0L)
            is MediaSelected -> openMedia(action.media, action.label)
            is ClipsOpened -> if (action.clips.isNotEmpty()) {
                effectFlow.tryEmit(SearchOpenClip(action.clips, action.source.orEmpty()))
            }

            // Voice search needs the microphone: without the permission it is asked for first.
            StartAsrSearch -> if (isAudioAllowed()) {
                effectFlow.tryEmit(SearchOpenAudioSearch)
            } else {
                effectFlow.tryEmit(SearchRequestPermission(Manifest.permission.RECORD_AUDIO))
            }

            is SearchAction.PermissionResult.Granted -> if (action.permission == Manifest.permission.RECORD_AUDIO) {
                effectFlow.tryEmit(SearchOpenAudioSearch)
            }

            // A denied microphone shows the popup that voice search is not available.
            is SearchAction.PermissionResult.Denied -> postEffect(QueryChange(action.permission))
            is SearchAction.SearchResultState.SearchResultAction.Completed -> showVoiceResult(action)
            Dismiss, SnackbarDismissed, SearchAction.ToastDismissed -> postEffect(ShowLoading)
            SearchAction.Resume -> postEffect(ValueChanged(true))
            CollapsedEvent -> postEffect(ErrorState)
            SearchCloseSideSheet -> effectFlow.tryEmit(SearchEffect.SideSheetVisibility(false))
            SearchAction.Close -> effectFlow.tryEmit(SearchClose)
            else -> Unit
        }
    }

    /** Hands an event straight to the reducer. */
    fun updateState(event: SearchEvent) = postEffect(event)

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    private fun updateText(text: TvSearchText) {
        postEffect(Update(text))
        search(text.value, QUERY_DELAY)
    }

    private fun search(query: String, delay: Long) {
        postEffect(Loading)
        requests.onNext(
            Observable.timer(delay, TimeUnit.MILLISECONDS).switchMap {
                Observable.merge(loadSuggestions(query), loadMedia(query))
            },
        )
    }

    /**
     * The suggestion's text becomes the query, with the cursor at its end, and its own results
     * are loaded instead of a typed search.
     */
    private fun selectSuggestion(suggestion: TvSuggestion) {
        val query = suggestion.text
        postEffect(Update(TvSearchText(query, query.length)))
        postEffect(HideKeyboard)
        postEffect(Loading)
        requests.onNext(
            args.videoRepository.getSuggestionDetails(suggestion)
                .map<SearchEvent> { it.toResults(query) }
                .onErrorReturn { QueryText(query) },
        )
    }

    /** The voice search's answer: its query, its suggestions and the media it found. */
    private fun showVoiceResult(result: SearchAction.SearchResultState.SearchResultAction.Completed) {
        val query = result.query
        postEffect(Update(TvSearchText(query, query.length)))
        postEffect(ShowSuggestions(query, result.suggestions))
        val container = result.container ?: return search(query, 0L)
        postEffect(MediaSection(query, container.allMedia))
    }

    private fun loadSuggestions(query: String): Observable<SearchEvent> =
        args.suggestionRepository.getSuggestionsByQuery(query)
            .map<SearchEvent> { ShowSuggestions(query, it) }
            .onErrorReturn { HideKeyboard }

    /**
     * A typed query gets its search results. An empty query shows the account's own list as the
     * history, and nothing for a guest.
     */
    private fun loadMedia(query: String): Observable<SearchEvent> {
        val media: Observable<SearchEvent> = when {
            query.isNotBlank() -> args.videoRepository.searchSuggestions(query).map { it.toResults(query) }

            args.authBridge.isLoggedIn() -> args.videoRepository.searchSuggestions(query)
                .map { MediaSection(query, it.getMedia(TvMediaContentType.Videos, TvMediaContentType.Streams)) }

            else -> Observable.just(QueryText(query))
        }
        return media.onErrorReturn { Error }
    }

    private fun TvMediaStore.toResults(query: String): SearchEvent = SearchResults(
        query = query,
        authors = getMedia(TvMediaContentType.Groups) + getMedia(TvMediaContentType.Users),
        videos = getMedia(TvMediaContentType.Videos, TvMediaContentType.Streams),
        otherClipsTitle = "",
        otherVideosTitle = "",
        otherClips = getMedia(TvMediaContentType.Clips),
        playlists = getMedia(TvMediaContentType.Playlists),
    )

    private fun openMedia(media: TvMedia, label: String?) {
        val effect = when (media) {
            is TvProfile -> SearchOpenAuthor(media)
            is TvPlaylist -> SearchOpenPlaylist(media)
            is TvContent -> SearchOpenPlayer(media, label)
            else -> return
        }
        effectFlow.tryEmit(effect)
    }

    private fun isAudioAllowed(): Boolean =
        ContextCompat.checkSelfPermission(args.viewContext, Manifest.permission.RECORD_AUDIO) ==
            PackageManager.PERMISSION_GRANTED
}
