/*
 * Passes the query of the triple's payload to the query listener from SuggestParams, ignoring the
 * SearchData and search type.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.stats.CatalogVideoSearchType
import search.SearchPayload

internal class SuggestCallbackLambda(private val suggestsParams: SuggestParams) {

    suspend operator fun invoke(triple: Triple<SearchData, CatalogVideoSearchType, SearchPayload>) {
        suggestsParams.queryListener().invoke(triple.third.query())
    }
}
