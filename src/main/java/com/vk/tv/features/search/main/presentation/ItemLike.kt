package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.media.TvMedia

/**
 * New authors for the query. Identity equality: two events never compare equal.
 */
class ItemLike(
    val query: String,
    val value: List<TvMedia>
) : SearchEvent
