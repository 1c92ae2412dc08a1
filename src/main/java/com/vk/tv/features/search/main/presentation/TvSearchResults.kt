/*
 * SearchEvent bundling four media lists (trending, recent, popular and related) with a title, a
 * header and an empty message, all required.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.media.TvMedia

class TvSearchResults(
    val title: String,
    val trending: List<TvMedia>,
    val recent: List<TvMedia>,
    val popular: List<TvMedia>,
    val emptyMessage: String,
    val header: String,
    val related: List<TvMedia>,
) : SearchEvent
