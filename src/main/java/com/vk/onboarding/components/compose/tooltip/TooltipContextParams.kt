/*
 * Bundles screen density with tooltip marker style and size into one value with structural
 * equality.
 */
package com.vk.onboarding.components.compose.tooltip

import com.vk.onboarding.components.VkTooltip

internal data class TooltipContextParams(
    val density: Float,
    val markerStyle: VkTooltip.MarkerStyle,
    val markerSize: VkTooltip.MarkerSize
)
