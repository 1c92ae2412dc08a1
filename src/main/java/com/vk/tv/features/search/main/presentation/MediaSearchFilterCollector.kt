/*
 * Drops every speech-to-text item. When the feature has no search context, it also drops
 * one-character queries unless they came from the keyboard search button. Every other item goes
 * downstream unchanged.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.stats.CatalogVideoSearchType
import kotlinx.coroutines.flow.FlowCollector

internal class MediaSearchFilterCollector(
    private val downstream: FlowCollector<SearchData>,
    private val feature: TvSearchFeature,
) : FlowCollector<SearchData> {

    override suspend fun emit(value: SearchData) {
        // This check runs before the context rule, so speech-to-text input is dropped even when a
        // search context exists.
        if (value.searchType == CatalogVideoSearchType.GOOGLE_SPEECH_TO_TEXT) return

        // Without a search context, single-character queries pass only from the keyboard search button.
        val shouldEmit = when (feature.hasSearchContext) {
            false -> {
                // For example, without a context, a typed query "a" from any source other than the
                // button is dropped, while "ab" or an empty query passes.
                value.searchType == CatalogVideoSearchType.KEYBOARD_SEARCH_BUTTON ||
                        value.searchInput.query.text.length != 1
            }
            true -> true
        }

        if (shouldEmit) {
            downstream.emit(value)
        }
    }
}
