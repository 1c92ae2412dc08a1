/*
 * Extension helpers that read text and icon colors from a VkTvColors palette; the icon color
 * switches between primary and secondary with focus.
 */
package com.vk.tv.features.search.main.presentation.compose

import androidx.compose.ui.graphics.Color
import com.vk.tv.presentation.common.compose.theme.VkTvColors

fun VkTvColors.toColors(): VkTvColors = this

fun VkTvColors.getIconColor(focused: Boolean): Color = if (focused) icon.primary else icon.secondary

fun VkTvColors.getPrimaryTextColor() = text.primary

fun VkTvColors.getSecondaryTextColor() = text.secondary
