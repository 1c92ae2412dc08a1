/*
 * Zeroes the section's saved right-column scroll offset, then scrolls that column to its top.
 */
package com.vk.tv.features.menu.presentation.content

import com.vk.tv.domain.model.section.TvSection

internal suspend fun scrollToSection(section: TvSection, params: TvMenuMainViewScrollParams) {
  params.setRightScrollOffset(section, 0, 0)
  params.rightScrollState
    .scrollToItem(0, 0)
}
