/*
 * Supplies a fixed singleton scale of Dp elevation steps.
 */
package com.vk.core.compose.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object VkElevation : Elevation {

    val elevationNone: Dp = 0.dp
    val elevationSmall: Dp = 2.dp
    val elevationMedium: Dp = 4.dp
    val elevationLarge: Dp = 8.dp
    val elevationXLarge: Dp = 16.dp

    /**
     * The getter returns elevationLarge, so the reported default is 8.dp.
     */
    override val elevation: Dp
        get() = elevationLarge
}
