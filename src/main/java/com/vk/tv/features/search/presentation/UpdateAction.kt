package com.vk.tv.features.search.presentation

import com.vk.tv.features.search.presentation.model.TvSearchText as UpdateValue

/**
 * Inline wrapper over UpdateValue; toString prints Update(value=...) instead of the class name.
 */
@JvmInline
internal value class UpdateAction(val value: UpdateValue) : SearchState {
    override fun toString(): String = "Update(value=$value)"
}
