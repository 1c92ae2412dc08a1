package com.vk.tv.presentation.common.compose.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Elevations of the TV theme; a surface lies flat, as Compose's Surface does by default.
 */
object VkTvElevations {
    val surface: Dp = 0.dp
}
