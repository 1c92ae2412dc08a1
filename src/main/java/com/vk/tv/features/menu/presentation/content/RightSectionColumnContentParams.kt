/*
 * Holds one section, its selected flag and its focus key as a value compared by content.
 */
package com.vk.tv.features.menu.presentation.content

import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.presentation.common.compose.components.focus.FocusKey

data class RightSectionColumnContentParams(
    val isSelected: Boolean,
    val section: TvSection,
    val focusKey: FocusKey
)
