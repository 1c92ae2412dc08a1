package com.vk.tv.features.search.presentation

import com.vk.tv.features.search.presentation.model.TvSearchText

/**
 * Inline wrapper over TvSearchText; toString prints Update(value=...) instead of the class name.
 */
@JvmInline
internal value class UpdateAction(val value: TvSearchText) : SearchState {
    override fun toString(): String = "Update(value=$value)"
}
