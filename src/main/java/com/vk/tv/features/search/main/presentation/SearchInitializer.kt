/*
 * Starts the full search with suggestions. invoke hands feature.runSequentialSearch the feature's
 * event stream and two groups of callbacks: one built on searchRepository for suggestions, and one
 * on suggestSearchRepository for typed and submitted queries. Text changes become SearchTextEvent
 * emissions. Submissions are routed to owner content, video results or general results. Each
 * suggestion list is checked against the current state to decide whether further text edits are
 * accepted.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.stats.CatalogVideoSearchType
import com.vk.tv.domain.model.suggestion.TvSuggestion
import status.SearchStatus
import suggest.matchesQuery

/**
 * Инициализация полноценного поиска с автодополнением
 */
@Suppress("ValueParameter")
internal class SearchInitializer(
    private val feature: TvSearchFeature,
    private val args: SearchFeatureArgs,
) {

    /**
     * invoke suspends while runSequentialSearch runs. The lambdas only adapt its callback
     * arguments to the companion functions, passing feature and args along.
     */
    suspend operator fun invoke() {
        feature.runSequentialSearch(
            events = feature.events,
            suggestParams = SuggestParams(
                suggestRepository = feature.searchRepository,
                onQueryChanged = { query -> onQueryIgnored(query) },
                shouldAcceptSuggestion = { queryDraft, suggestions ->
                    feature.handleSuggestionSelection(queryDraft, suggestions)
                }
            ),
            callbacks = SearchCallbacks(
                suggestRepository = feature.suggestSearchRepository,
                onTextChanged = { type, query -> onTextChanged(feature, type, query) },
                onSearchSubmitted = { type, result, query, showVideoResults, container, userId,
                    fromDeeplink ->
                    onSearchSubmitted(
                        feature,
                        args,
                        type,
                        result,
                        query,
                        showVideoResults,
                        container,
                        userId,
                        fromDeeplink
                    )
                },
            ),
        )
    }

    companion object {

        /**
         * Обработка игнорируемого запроса
         */
        fun onQueryIgnored(query: String) {
            // No-op
        }

        /**
         * Рассылка события об изменении текста поиска
         */
        fun onTextChanged(
            feature: TvSearchFeature,
            type: CatalogVideoSearchType,
            query: String,
        ) {
            // Input counts as keyboard input for KEYBOARD_SEARCH_BUTTON and SUGGEST, while
            // allowUpdate is set only for SUGGEST. So SUGGEST gives true/true,
            // KEYBOARD_SEARCH_BUTTON gives true/false, and any other type gives false/false.
            val isKey =
                type == CatalogVideoSearchType.KEYBOARD_SEARCH_BUTTON || type == CatalogVideoSearchType.SUGGEST
            val isSug = type == CatalogVideoSearchType.SUGGEST
            feature.emitEvent(
                SearchTextEvent(
                    searchText = query,
                    isKeyboardInput = isKey,
                    allowUpdate = isSug
                )
            )
        }

        /**
         * Обработка отправленного поискового запроса
         */
        @Suppress("LongParameterList")
        fun onSearchSubmitted(
            feature: TvSearchFeature,
            args: SearchFeatureArgs,
            type: CatalogVideoSearchType,
            result: Boolean,
            query: String,
            showVideoResults: Boolean,
            container: TvMediaContainer,
            profileName: String?,
            fromDeeplink: String?
        ) {
            // Branches are checked in order, so result wins over showVideoResults: with result
            // true, owner content is shown even if showVideoResults is also true.
            if (result) {
                feature.showOwnerContent(container, null)
            } else if (showVideoResults) {
                feature.showVideoSearchResults(query, container)
            } else {
                // GOOGLE_SPEECH_TO_TEXT also counts as keyboard input here, unlike in
                // onTextChanged. profileName is passed as command and fromDeeplink as referrer.
                feature.showSearchResults(
                    searchQuery = query,
                    context = args.context,
                    tvMediaContainerProxy = container,
                    command = profileName,
                    referrer = fromDeeplink,
                    isKeyboardInput = type == CatalogVideoSearchType.KEYBOARD_SEARCH_BUTTON ||
                        type == CatalogVideoSearchType.GOOGLE_SPEECH_TO_TEXT ||
                        type == CatalogVideoSearchType.SUGGEST,
                )
            }
            // Runs after whichever of the three branches was taken, so the container is updated on
            // every submission.
            feature.handleContainerUpdate(container)
        }

        /**
         * Дополнительная проверка, нужно ли разрешить дальнейшее изменение текста поиска
         * на основе расширенного автодополнения
         */
        private fun TvSearchFeature.handleSuggestionSelection(
            queryDraft: String,
            suggestions: List<TvSuggestion>,
        ): Boolean {
            // SuggestQueryChanged is emitted before the decision, whatever its outcome.
            val matchesQuery = queryDraft.matchesQuery(suggestions)
            emitEvent(SuggestQueryChanged(query = queryDraft, matchesQuery = matchesQuery))
            var result = true
            // Example: the state's first suggestion is "cat" and the new list's first is "cat".
            // With draft "ca" this is true; with draft "c" it is false. With no state and an empty
            // list, both sides are null and compare equal.
            val isSelectingSuggestion = currentState.value?.suggestions?.firstOrNull()?.text == suggestions.firstOrNull()?.text && queryDraft.length > 1
            // Returns false, refusing further text changes, only when a suggestion is being
            // selected and the status is neither Loading nor Empty. A null state or status passes
            // both !is checks.
            when (isSelectingSuggestion && (currentState.value?.status !is SearchStatus.Loading && currentState.value?.status !is SearchStatus.Empty)) {
                true -> result = false
                else -> result = true
            }
            return result
        }
    }
}
