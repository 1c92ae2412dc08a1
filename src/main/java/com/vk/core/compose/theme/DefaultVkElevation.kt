/*
 * Defines a fixed dp elevation scale. The Elevation contract's value resolves to the 8 dp step.
 */
package com.vk.core.compose.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object DefaultVkElevation : Elevation {

    val elevation0 = 0.dp
    val elevation2 = 2.dp
    val elevation4 = 4.dp
    val elevation8 = 8.dp
    val elevation16 = 16.dp

    override val elevation: Dp
        get() = elevation8
}
