/*
 * A suspend action that ignores the given scope and collects the feature's searchQueries through
 * the static collectSearchQueriesStatic. It suspends for as long as that call does.
 */
package com.vk.tv.features.search.main.presentation

import kotlinx.coroutines.CoroutineScope

internal class SearchStateCollector(private val feature: TvSearchFeature) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        TvSearchFeature.collectSearchQueriesStatic(feature, feature.searchQueries)
    }
}
