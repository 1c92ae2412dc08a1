package com.vk.tv.features.search.main.presentation

import android.content.Context
import cache.SearchCache
import com.vk.tv.data.network.catalog.loader.TvVideosBlockLoader
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import com.vk.tv.domain.model.stats.CatalogVideoSearchType
import com.vk.tv.domain.model.stats.TvSource
import debounce.RefreshDebouncer
import dispatchers.AppDispatchers
import effect.EffectChannel
import feature.BaseFeature
import feature.FeatureEffects
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import mapper.mapAuthors
import mapper.mapBlocks
import navigation.TvNavigator
import repository.SubscriptionsRepository
import search.SearchInput
import search.SearchResult
import tracking.trackCode
import utils.lazyUnsafe

/**
 * Screen logic for TV search. It turns SearchAction into store calls, and in init it starts the
 * repository change watchers and one of two query pipelines.
 */
class TvSearchFeature(
    args: SearchFeatureArgs,
) : BaseFeature<SearchViewState, SearchState, SearchAction, SearchEvent>(
    SearchAction.Init,
    args.initialState,
) {
    private val subscriptionsRepository: SubscriptionsRepository = args.subscriptionsRepository
    private val contentRepository = args.contentRepository
    private val searchRepository = args.searchRepository
    private val suggestRepository = args.suggestRepository
    private val restrictionStore = args.restrictionStore
    private val statsTracker = args.statsTracker
    private val sourceType = args.sourceType
    private val sessionId = args.sessionId
    private val initialQuery = args.initialQuery
    private val performanceMeasure = args.performanceMeasure
    private val searchCache = SearchCache()
    /**
     * A LinkedHashMap with Unit values acts as an ordered set: links keep insertion order and a
     * link can appear only once.
     */
    private val suggestQueue: MutableMap<TvMediaContainerLink, Unit> = LinkedHashMap()

    /**
     * replay = 1 gives a late collector the latest SearchData, so each pipeline started in init
     * sees the current query.
     */
    private val eventFlow = MutableSharedFlow<SearchData>(replay = 1)
    private val events = eventFlow.asSharedFlow()
    /**
     * True when either sessionId or initialQuery is given. That choice sends queries straight to
     * media search with no suggest step.
     */
    private val hasSearchContext = sessionId != null || initialQuery != null
    /**
     * Stays null until the first onAction. Until then mediaSearch drops every query and
     * refreshDebouncer does nothing.
     */
    private var currentState: SearchState? = null
    val effects: EffectChannel<SearchEffect> = FeatureEffects.create()
    private var pendingPlayback: PendingPlayback? = null
    private var pendingContentId: Int? = null
    /**
     * SupervisorJob keeps one failing child, such as a change watcher, from cancelling the other
     * coroutines in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + AppDispatchers.io())
    private val contentLoader = ContentLoader(
        restrictionStore,
        { effects.post(it) },
        { emitEvent(it) },
    )

    val store: SearchActionHandler by lazyUnsafe {
        SearchStore(
            ::resolvePendingSelection,
            scope,
            effects,
            eventFlow,
            searchCache,
            args.catalogRepository,
            hasSearchContext,
            sessionId,
        )
    }

    /**
     * Change signals from the three repositories collapse into one reload of the last state seen
     * by onAction.
     */
    private val refreshDebouncer = RefreshDebouncer {
        currentState?.let { state ->
            store.reload(state)
        }
    }

    companion object {}

    init {
        scope.launch {
            launch {
                contentRepository.changes().collect { refreshDebouncer.schedule() }
            }
            launch {
                searchRepository.changes().collect { refreshDebouncer.schedule() }
            }
            launch {
                suggestRepository.changes().collect { refreshDebouncer.schedule() }
            }
            // Without search context, keyboard searches go to media search directly and other
            // input goes through suggests first. With context, every query goes to media search.
            if (!hasSearchContext) {
                launch {
                    sequentialSearch(
                        events,
                        SuggestParams(suggestRepository, statsTracker),
                        args.searchProps,
                    )
                }
            } else {
                launch {
                    searchWithoutSuggests(events, args.searchProps)
                }

                if (!hasSearchContext) {
                    launch {
                        collectSuggestSearch(events, SuggestParams(suggestRepository, statsTracker))
                    }
                    launch {
                        collectSearchQueries(events)
                    }
                }
            }
        }
    }

    override fun onAction(state: SearchState, action: SearchAction) {
        // Stored before dispatch so debounced reloads and the filter in mediaSearch use the newest
        // state.
        currentState = state

        when (action) {
            is SearchAction.Init -> {
                store.reload(state)
                // Any playback held from an earlier session is dropped on Init.
                pendingPlayback = null
            }

            is SearchAction.ContentDispose -> {
                // A refresh already scheduled is cancelled so it cannot reload after disposal.
                refreshDebouncer.cancel()
            }

            is SearchAction.NetworkError -> {
                store.onNetworkError(state, action)
            }

            is SearchAction.AsrRestrictionCheckResult.Default -> {
                store.onAsrRestrictionCheck(action)
            }

            is SearchAction.AsrActualRestrictionResult.Default -> {
                store.onAsrRestrictionResult(
                    action,
                    sourceType,
                    ::showVideoSearchResults,
                    ::showOwnerContent,
                    hasSearchContext,
                )
            }

            is SearchError -> {
                store.onSearchError(state, restrictionStore.settings)
            }

            is SuggestedSearchError -> {
                store.onSuggestedSearchError(state, restrictionStore.settings)
            }

            is ContentSearchError -> {
                store.onContentSearchError(state, action)
            }

            is SnippetSearchError -> {
                store.onSnippetSearchError(state, restrictionStore.settings)
            }

            is AddAsrLazyItem -> {
                store.addAsrLazyItem(state)
            }

            is LoadMore -> {
                store.loadMore(state, action.offset, sourceType)
            }

            is LoadMoreSuggested -> {
                store.loadMoreSuggested(state, action.offset)
            }

            is LoadSnippets -> {
                store.loadSnippets(action)
            }

            is LoadContent -> {
                store.loadContent(action)
            }

            is StartAsrSearch -> {
                store.startAsrSearch(state, suggestQueue, suggestRepository, ::showSearchResults)
            }

            is SearchAction.CacheSuggest -> {
                store.cacheSuggest()
            }

            is SearchStart -> {
                store.startSearch(state, action)
            }

            is ClearSuggests -> {
                store.clearSuggests(state)
            }

            is ClearResults -> {
                store.clearResults(state)
            }

            is CancelAsrSearch -> {
                store.cancelAsrSearch()
            }

            is PendingPlayback -> {
                // The store reports the playback it is waiting on through this callback, and the
                // feature keeps it.
                store.openContent(action, contentLoader, refreshDebouncer::schedule) { playback ->
                    pendingPlayback = playback
                }
            }

            is SuggestedSearchResult -> {
                store.onSuggestedSearchResult(action, contentLoader)
            }

            is OpenMediaContainer -> {
                store.openMediaContainer(action.mediaContainer, contentLoader)
            }

            is AddSnippetItem -> {
                store.addSnippetItem()
            }

            is SearchAction.RecordSearchTap -> {
                store.recordSearchTap()
            }

            is SearchAction.UpdateContainerAction -> {
                store.updateContainer(action)
            }

            is SearchAction.CheckPlaybackRestriction -> {
                checkRestrictionAndPlay()
            }

            is SearchAction.PlaybackStarted -> {
                resolvePendingSelection()
            }

            is SearchAction.RequestPlayback -> {
                TvNavigator.navigate(action.target, action.extras)
            }

            is SearchAction.RequestedPlayback -> {
                resetLoadingState()
            }

            is SearchAction.ShowRestrictionDialog -> {
                effects.post(ShowRestrictionEffect)
            }
        }
    }

    /**
     * Does nothing unless the held playback is TvPlayableContent. It subscribes to that content's
     * profile, then opens the same playback again once the subscription succeeds.
     */
    private fun checkRestrictionAndPlay() {
        val playback = pendingPlayback ?: return
        val content = playback.media as? TvPlayableContent ?: return

        subscribe(
            profile = content.profile,
            trackCode = trackCode(content),
            doOnSuccess = {
                scope.launch {
                    store.openContent(playback, contentLoader, refreshDebouncer::schedule) { updated ->
                        pendingPlayback = updated
                    }
                }
            },
        )

        // Cleared right after the launch, while the success callback keeps its own reference. A
        // second check before subscribe finishes therefore returns at once.
        pendingPlayback = null
    }

    private fun resetLoadingState() {
        effects.post(LoadingEffect(false))
        emitEvent(ResetSearchEvent)
    }

    private fun isKeyboardSearch(searchData: SearchData): Boolean =
        searchData.input is SearchInput.Entered &&
            (searchData.input as SearchInput.Entered).value.text.isNotBlank() &&
            searchData.searchType == CatalogVideoSearchType.KEYBOARD_SEARCH_BUTTON

    private fun showVideoSearchResults(text: String, container: TvMediaContainer) {
        // Null when no Videos or Streams link exists or the link is not a TvVideosBlockLoader.
        val videosBlockId = (
            container.findLink(
                TvMediaContentType.Videos,
                TvMediaContentType.Streams,
            ) as? TvVideosBlockLoader
            )?.sectionId
        val owners = mapAuthors(
            text,
            videosBlockId,
            container.findItems(
                TvMediaContentType.Videos,
                TvMediaContentType.Streams,
            ),
            container,
        )
        emitEvent(
            ShowAuthorsEvent(
                text,
                videosBlockId,
                owners,
            )
        )
    }

    private fun showOwnerContent(
        container: TvMediaContainer,
        currentContent: SearchResult.Owner?,
    ) {
        val ownerVideosTitle = resolveTitleOrPlaceholder(
            container,
            currentContent?.ownerVideosTitle,
            TvMediaContentType.OwnerVideos,
        )
        val ownerVideoBlocks = mapBlocks(
            container,
            currentContent?.ownerVideos ?: emptyList(),
            TvMediaContentType.OwnerVideos,
        ).toImmutableList()
        val authorVideosTitle = resolveTitleOrPlaceholder(
            container,
            currentContent?.videosTitle,
            TvMediaContentType.Videos,
            TvMediaContentType.Streams,
        )
        val authorVideoBlocks = mapBlocks(
            container,
            currentContent?.videos ?: emptyList(),
            TvMediaContentType.Videos,
            TvMediaContentType.Streams,
        ).toImmutableList()
        // Here the container wins over currentContent. Titles work the other way round: a title
        // already in currentContent wins.
        val placeholder = container.findTitle(TvMediaContentType.Placeholder)
            ?: currentContent?.placeholder

        emitEvent(
            ShowOwnerContentEvent(
                ownerVideosTitle,
                ownerVideoBlocks,
                authorVideosTitle,
                authorVideoBlocks,
                placeholder,
            )
        )
    }

    private fun showSearchResults(
        text: String,
        context: Context,
        container: TvMediaContainer,
        clipsBlockId: String?,
        nextFrom: String?,
        shouldFocusContent: Boolean = true,
        isFromAudioSearch: Boolean = false,
        isFromSuggestSearch: Boolean = false,
    ) {
        val pages = SearchPagesBuilder(
            context,
            container,
            text,
            clipsBlockId,
            nextFrom,
        ).build()
        // Filters are sent before the results event.
        emitEvent(
            ShowFiltersEvent(
                container.findItems(TvMediaContentType.SearchFilter)
            )
        )
        emitEvent(
            ShowSearchResultsEvent(
                text,
                pages,
                shouldFocusContent,
                isFromAudioSearch,
                isFromSuggestSearch,
            )
        )
    }

    private fun resolveTitleOrPlaceholder(
        container: TvMediaContainer,
        title: String?,
        vararg types: TvMediaContentType,
    ): String? {
        // The container is searched only when no title was passed in.
        return title ?: container.findTitle(*types)
    }

    /**
     * A held playback wins over pendingContentId. pendingContentId is read only when no playback
     * is held.
     */
    private fun resolvePendingSelection(container: TvMediaContainer? = null) {
        val pendingPlayback = pendingPlayback

        if (pendingPlayback != null) {
            // Cleared before openContent, so the callback can store a new pending playback.
            this.pendingPlayback = null
            // A held playback that is not playable is dropped with no effect posted.
            val playable = pendingPlayback.media as? TvPlayableContent ?: return
            val updatedContent = container?.items
                ?.filterIsInstance<TvPlayableContent>()
                ?.firstOrNull { it.id == playable.id }

            // If the fresh container has an item with the same id, that newer copy is opened. If
            // not, the held copy is played as it is.
            if (updatedContent != null) {
                store.openContent(
                    PendingPlayback(updatedContent, pendingPlayback.autoPlay, pendingPlayback.query),
                    contentLoader,
                    refreshDebouncer::schedule,
                ) { playback -> this.pendingPlayback = playback }
                return
            }
            effects.post(PlayContentEffect(playable, pendingPlayback.autoPlay, pendingPlayback.query))
            return
        }

        val contentId = pendingContentId
        val updatedContent = container?.items
            ?.filterIsInstance<TvContent>()
            ?.firstOrNull { it.id == contentId }
        // Cleared whether or not a match was found.
        pendingContentId = null

        if (updatedContent != null) {
            store.openContent(
                PendingPlayback(updatedContent),
                contentLoader,
                refreshDebouncer::schedule,
            ) { playback -> this.pendingPlayback = playback }
        }
    }

    private fun subscribe(
        profile: TvProfile,
        trackCode: String,
        doOnSuccess: () -> Unit,
    ) {
        // The empty handler drops failures, so doOnSuccess runs only when subscribe returns
        // normally.
        scope.launch(CoroutineExceptionHandler { _, _ -> }) {
            subscriptionsRepository.subscribe(profile, TvSource.RESTRICTION, trackCode)
            doOnSuccess()
        }
    }

    private suspend fun searchWithoutSuggests(search: Flow<SearchData>, searchMediaParams: SearchProps) {
        search.mediaSearch(searchMediaParams)
    }

    private suspend fun Flow<SearchData>.mediaSearch(searchMediaParams: SearchProps) {
        // Queries arriving before the first action are dropped, not kept for later.
        filter { currentState != null }
            // Entered input is searched without delay
            .debounce { if (it.trigger !is SearchInput.Entered) 1000L else 0L }
            .map { it.input.value.text }
            .onEach { searchMediaParams.onQueryChanged(it) }
            .catch { }
            .flatMapLatest { text -> searchRepository.search(text, searchMediaParams) }
            .collect { searchResult ->
                when (searchResult) {
                    is MediaSearchResult.Failed -> {
                        performanceMeasure.onSearchFailed()
                        emitEvent(SearchFailedEvent)
                    }

                    is MediaSearchResult.Success -> {
                        performanceMeasure.onSearchFinished()
                        // blockId and nextFrom come from the same Clips link. Both are null when
                        // that link is missing or is not a TvVideosBlockLoader.
                        val clipsBlockId = (
                            searchResult.container
                                .findLink(TvMediaContentType.Clips) as? TvVideosBlockLoader
                            )?.blockId
                        val clipsNextPage = (
                            searchResult.container
                                .findLink(TvMediaContentType.Clips) as? TvVideosBlockLoader
                            )?.nextFrom
                        searchMediaParams.resultListener.onResult(
                            searchResult.request,
                            searchResult.isNewSearch,
                            searchResult.query,
                            searchResult.query.isEmpty(),
                            searchResult.container,
                            clipsBlockId,
                            clipsNextPage,
                        )
                    }
                }
            }
    }

    private fun Flow<SearchData>.suggestSearch(
        suggestsParams: SuggestParams,
    ): Flow<Pair<SearchData, Boolean>> {
        // A value is dropped when its text matches the last value passed, or when it is
        // speech-to-text. So after the first value, speech-to-text input never asks for suggests
        // here.
        val queries = distinctUntilChanged { oldS, newS ->
            oldS.input.value.text == newS.input.value.text ||
                newS.searchType == CatalogVideoSearchType.GOOGLE_SPEECH_TO_TEXT
        }
            // Entered input asks for suggests without delay
            .debounce { if (it.trigger !is SearchInput.Entered) 200L else 0L }
        val suggests = queries
            .map { it to it.input.value.text }
            .onEach { (_, text) -> suggestsParams.onQueryChanged(text) }
            .flatMapLatest { (data, text) ->
                suggestRepository.search(text).map { result -> data to result }
            }
        // The Boolean from showSuggests decides whether this query goes on to media search.
        return suggests.map { (data, result) ->
            data to suggestsParams.showSuggests(result)
        }
    }

    private suspend fun sequentialSearch(
        search: Flow<SearchData>,
        suggestsParams: SuggestParams,
        searchMediaParams: SearchProps,
    ) {
        // Keyboard button searches skip suggests. Each filter collects the shared flow separately.
        val keyboardSearch = search.filter { isKeyboardSearch(it) }
        val suggestions = search.filter { !isKeyboardSearch(it) }.suggestSearch(suggestsParams)
        // Only searches whose suggests asked for a full search go on to the media search
        val suggestedSearch = suggestions.filter { it.second }

        // One mediaSearch serves both sources, so its debounce and flatMapLatest span them. A
        // newer keyboard search cancels a suggested search still running, and the reverse is also
        // true.
        merge(keyboardSearch, suggestedSearch.map { it.first }).mediaSearch(searchMediaParams)
    }

    private suspend fun collectSearchQueries(search: Flow<SearchData>) {
        // A measurement starts for every query, including those later dropped by filters or
        // debounce.
        search.collect { data ->
            performanceMeasure.startMeasure(data.requestInfo.requestId)
        }
    }

    private suspend fun collectSuggestSearch(
        search: Flow<SearchData>,
        suggestsParams: SuggestParams,
    ) {
        // Collected only for the side effects of suggestSearch; the pairs it emits are discarded.
        search.suggestSearch(suggestsParams).collect()
    }
}
