/*
 * Fixed spacing steps that double from 2.dp to 16.dp, plus zero.
 */
package com.vk.core.compose.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object VkSpacing : VkSpacingScope {
    val none: Dp = 0.dp
    val xxSmall: Dp = 2.dp
    val xSmall: Dp = 4.dp
    val small: Dp = 8.dp
    val medium: Dp = 16.dp
}
