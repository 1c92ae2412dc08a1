package com.vk.tv.features.search.main.presentation

import com.vk.tv.features.search.main.presentation.TvSearchState as SearchState

/**
 * Carries a whole SearchState. toString prints "Update", not the class name.
 */
@JvmInline
internal value class UpdateQueryAction(
    val value: SearchState,
) : SearchEvent {
    override fun toString(): String = "Update(value=$value)"
}
