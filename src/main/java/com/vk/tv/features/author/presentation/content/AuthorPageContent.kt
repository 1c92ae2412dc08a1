package com.vk.tv.features.author.presentation.content

import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.author.presentation.TvAuthorTopHeader as AuthorTopHeader

/**
 * header is nullable independently of showHeader; nothing here ties the two together.
 */
class AuthorPageContent(
    val header: AuthorTopHeader?,
    val mediaRows: List<List<TvMedia>>,
    val showHeader: Boolean,
)
