/*
 * A search event holding media and query as mutable fields; both stay null until assigned after
 * construction.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.media.TvMedia

class SearchResultsModel() : SearchEvent {
    var media: List<TvMedia>? = null
    var query: String? = null
}
