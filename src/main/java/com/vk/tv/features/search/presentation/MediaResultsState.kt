/*
 * Holds query text and a media list; as a plain class, it compares by identity.
 */
package com.vk.tv.features.search.presentation

import com.vk.tv.domain.model.media.TvMedia

class MediaResultsState(
    val text: String,
    val media: List<TvMedia>
) : SearchState
