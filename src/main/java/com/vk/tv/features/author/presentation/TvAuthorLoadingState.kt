package com.vk.tv.features.author.presentation

import binding.Text
import holder.Holder

/**
 * Scene of AuthorState.Loading: only the header is shown while the content loads.
 */
data class TvAuthorLoadingState(
    val topHeader: Text<TvAuthorTopHeader>,
) : Holder<AuthorState.Loading>
