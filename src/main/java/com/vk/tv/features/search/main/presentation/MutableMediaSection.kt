package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.media.TvMedia

/**
 * Both fields stay null until assigned and can be set independently.
 */
class MutableMediaSection : SearchEvent {
    var query: String? = null
    var results: List<TvMedia>? = null
}
