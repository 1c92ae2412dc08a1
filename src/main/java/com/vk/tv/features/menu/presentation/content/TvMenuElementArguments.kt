/*
 * Holds one menu element's expanded, selected and focused flags with its section and focus key as
 * one value.
 */
package com.vk.tv.features.menu.presentation.content

import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.presentation.common.compose.components.focus.FocusKey

data class TvMenuElementArguments(
    val isExpanded: Boolean,
    val isSelected: Boolean,
    val isFocused: Boolean,
    val section: TvSection,
    val focusKey: FocusKey
)
