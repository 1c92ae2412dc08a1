/*
 * Fixed switch sizes; InternalTvSwitch and SwitchImpl derive the anchors, track length and thumb
 * diameter from them.
 */
package com.vk.tv.presentation.common.compose.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class VkTvSwitchDefaults(
    val height: Dp = 18.dp,
    val width: Dp = 30.dp,
    val strokeWidth: Dp = 10.5.dp,
    val verticalInnerPadding: Dp = 1.5.dp,
    val horizontalInnerPadding: Dp = 1.75.dp,
)
