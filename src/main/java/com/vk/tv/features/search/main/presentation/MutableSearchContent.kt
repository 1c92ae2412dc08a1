package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.media.TvMedia

/**
 * Both fields start null and may be set independently.
 */
class MutableSearchContent : SearchEvent {
    var query: String? = null
    var results: List<TvMedia>? = null
}
