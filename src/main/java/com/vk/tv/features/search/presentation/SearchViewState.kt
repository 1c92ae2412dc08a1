/*
 * Defines the search view state as a scene binder over SearchProps. SearchPropsBinding holds one
 * bound value for each TvSearchState field, and EmptyProps holds none.
 */
package com.vk.tv.features.search.presentation

import com.vk.mvi.core.SceneBinder
import com.vk.tv.domain.model.suggestion.TvSuggestion
import com.vk.tv.features.search.presentation.model.TvFocusRequest
import com.vk.tv.features.search.presentation.model.TvSearchResult
import com.vk.tv.features.search.presentation.model.TvSearchText
import holder.MviViewState
import holder.Holder
import binding.Text

class SearchViewState(
    val state: SceneBinder<SearchProps.SearchPropsBinding>
) : MviViewState {

    interface SearchProps : Holder<TvSearchState> {

        object EmptyProps : SearchProps

        /**
         * The field names and types match TvSearchState, which is what SearchViewMapper fills.
         */
        class SearchPropsBinding(
            val focus: Text<TvFocusRequest?>,
            val text: Text<TvSearchText>,
            val suggestions: Text<List<TvSuggestion>>,
            val content: Text<TvSearchResult>
        ) : SearchProps
    }
}
