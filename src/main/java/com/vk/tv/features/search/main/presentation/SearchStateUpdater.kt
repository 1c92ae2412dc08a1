/*
 * Holds a feature and passes all seven arguments, in the same order, to
 * TvSearchFeature.updateSearchState, so it can serve wherever a seven-argument function returning
 * Unit is expected.
 */
package com.vk.tv.features.search.main.presentation

import android.content.Context
import com.vk.tv.domain.model.media.container.TvMediaContainer

/** Bound reference to updateSearchState; the last parameter keeps its default value. */
internal class SearchStateUpdater(
    private val feature: TvSearchFeature,
) : Function7<String, Context, TvMediaContainer, String, String, Boolean, Boolean, Unit> {
    /**
     * The two strings and the two flags are passed by position, so reordering them here would
     * change which parameter of updateSearchState receives each value.
     */
    override fun invoke(
        query: String,
        context: Context,
        container: TvMediaContainer,
        firstText: String,
        secondText: String,
        firstFlag: Boolean,
        secondFlag: Boolean,
    ) = TvSearchFeature.updateSearchState(feature, query, context, container, firstText, secondText, firstFlag, secondFlag)
}
