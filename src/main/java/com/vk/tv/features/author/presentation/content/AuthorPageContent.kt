/*
 * Holds what an author page shows: an optional header, rows of media items, and a
 * header-visibility flag.
 */
package com.vk.tv.features.author.presentation.content

import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.author.presentation.TvAuthorTopHeader

class AuthorPageContent(
    val header: TvAuthorTopHeader?,
    val mediaRows: List<List<TvMedia>>,
    val showHeader: Boolean,
)
