/*
 * SearchEvent holding a list of media items paired with a query string.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.media.TvMedia

class MediaSection(
    val query: String,
    val items: List<TvMedia>,
) : SearchEvent
