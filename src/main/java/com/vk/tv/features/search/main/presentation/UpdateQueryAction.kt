package com.vk.tv.features.search.main.presentation

import com.vk.tv.features.search.main.presentation.TvSearchState

/**
 * Carries a whole TvSearchState. toString prints "Update", not the class name.
 */
@JvmInline
internal value class UpdateQueryAction(
    val value: TvSearchState,
) : SearchEvent {
    override fun toString(): String = "Update(value=$value)"
}
