package com.vk.tv.features.author.presentation

import binding.Text
import holder.Holder

/**
 * Scene of AuthorState.Error: the header stays on screen when the content fails to load.
 */
data class TvAuthorErrorState(
    val topHeader: Text<TvAuthorTopHeader>,
) : Holder<AuthorState.Error>
