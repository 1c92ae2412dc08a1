/*
 * Starts suggestion collection. invoke gives feature.collectSuggestSearch the event stream and
 * suggest parameters built on searchRepository. Query changes are ignored, and
 * handleSuggestionSelection decides for each suggestion list whether further text edits are
 * allowed.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.suggestion.TvSuggestion
import status.SearchStatus
import suggest.matchesQuery

/**
 * Инициализация автодополнений к поиску
 */
@Suppress("ValueParameter")
internal class SuggestionsInitializer(
    private val feature: TvSearchFeature,
) {

    suspend operator fun invoke() {
        feature.collectSuggestSearch(
            events = feature.events,
            suggestParams = SuggestParams(
                suggestRepository = feature.searchRepository,
                onQueryChanged = { query -> onQueryChanged(query) },
                shouldAcceptSuggestion = { queryDraft, suggestions ->
                    handleSuggestionSelection(feature, queryDraft, suggestions)
                }
            )
        )
    }

    companion object {

        /**
         * Обработка изменения запроса для автодополнения
         */
        private fun onQueryChanged(query: String) {
            // No-op
        }

        /**
         * Корректность разосланных событий при изменении текста поиска,
         * а также проверка, нужно ли разрешить дальнейшее изменение текста поиска
         * на основе расширенного автодополнения
         */
        fun handleSuggestionSelection(
            feature: TvSearchFeature,
            queryDraft: String,
            suggestions: List<TvSuggestion>,
        ): Boolean {
            // SuggestQueryChanged is emitted for every draft, before the decision and regardless
            // of it.
            val matchesQuery = queryDraft.matchesQuery(suggestions)
            feature.emitEvent(SuggestQueryChanged(query = queryDraft, matchesQuery = matchesQuery))
            var result = true
            // The first suggestion texts also compare equal when both are null, for example with
            // no current state and an empty list. A one-character draft never counts as selecting.
            val isSelectingSuggestion = feature.currentState.value?.suggestions?.firstOrNull()?.text == suggestions.firstOrNull()?.text && queryDraft.length > 1
            // Only Loading blocks here, not Empty as in SearchInitializer. With matching first
            // suggestions, draft "ca" and status Empty, this returns false and rejects further
            // edits.
            when (isSelectingSuggestion && feature.currentState.value?.status !is SearchStatus.Loading) {
                true -> result = false
                else -> result = true
            }
            return result
        }
    }
}
