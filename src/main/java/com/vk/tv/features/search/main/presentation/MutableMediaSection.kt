package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.media.TvMedia

/**
 * New history videos for the query; the reducer applies them only while the query is current.
 */
class MutableMediaSection(
    val query: String,
    val value: List<TvMedia>,
) : SearchEvent
