/*
 * Inline value class wrapping the tapped suggestion; toString prints Select(suggestion=...)
 * instead of the class name.
 */
package com.vk.tv.features.search.presentation

import com.vk.tv.domain.model.suggestion.TvSuggestion

@JvmInline
internal value class SelectSuggestionAction(val suggestion: TvSuggestion) : SearchAction {
    override fun toString(): String = "Select(suggestion=$suggestion)"
}
