/*
 * Declares the changes for search state: either the fieldless NoChange singleton or
 * TvSearchFieldsChange. TvSearchFieldsChange exposes each of TvSearchState's six fields as its own
 * ObservableState, in the same order and with the same nullability. The holder keeps only an
 * Observable typed to TvSearchFieldsChange, so NoChange never comes through that stream.
 */
package com.vk.tv.features.search.main.presentation

import app.contracts.Action2
import app.contracts.Store
import com.vk.mvi.core.Observable
import com.vk.mvi.core.ObservableState
import com.vk.tv.domain.model.suggestion.TvSuggestion
import tv.search.state.TvFocusState
import tv.search.state.TvSearchContentState
import tv.search.state.TvSearchText

internal class TvSearchStateHolder(
    val state: Observable<TvSearchChange.TvSearchFieldsChange>,
) : Action2 {
    interface TvSearchChange : Store<TvSearchState> {
        object NoChange : TvSearchChange {}
        /**
         * Each TvSearchState field is observed on its own; focus is null until one is asked for.
         */
        class TvSearchFieldsChange(
            val foreground: ObservableState<Boolean>,
            val focus: ObservableState<TvFocusState?>,
            val popup: ObservableState<String>,
            val text: ObservableState<TvSearchText>,
            val suggestions: ObservableState<List<TvSuggestion>>,
            val content: ObservableState<TvSearchContentState>,
        ) : TvSearchChange
    }
}
