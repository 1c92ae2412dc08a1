/*
 * Supplies the switch's size constants and builds Material 3 SwitchColors from VkTheme colors.
 * Every color can be overridden, and each disabled default is derived from the matching enabled
 * parameter of the same call, so overriding an enabled color also shifts its disabled counterpart
 * unless that one is passed too.
 */
package com.vk.core.compose.component.defaults

import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.config.Dimens
import com.vk.core.compose.theme.VkTheme

object VkSwitchDefaults {
    /**
     * These dimensions are plain constants; colors() below does not read them.
     */
    val TrackWidth: Dp = 60.dp
    val TrackHeight: Dp = 44.dp
    val ThumbDiameter: Dp = Dimens.thumbSize

    /**
     * Must run in composition because the defaults read VkTheme. A disabled thumb or track is its
     * enabled color at 0.64 alpha laid over background.content, so over an opaque background the
     * result is opaque: 0.64 of the color plus 0.36 of the background. The unchecked border only
     * scales its alpha, so a stroke at 1.0 becomes 0.64 and a transparent one stays transparent.
     * The checked border keeps its enabled value.
     */
    @Composable
    fun colors(
        checkedThumbColor: Color = VkTheme.colors.icon.contrast,
        checkedTrackColor: Color = VkTheme.colors.background.primary,
        checkedBorderColor: Color = Color.Transparent,
        uncheckedThumbColor: Color = VkTheme.colors.icon.content,
        uncheckedTrackColor: Color = VkTheme.colors.background.secondary,
        uncheckedBorderColor: Color = VkTheme.colors.stroke.primary,
        disabledCheckedThumbColor: Color = checkedThumbColor
            .copy(alpha = 0.64f)
            .compositeOver(VkTheme.colors.background.content),
        disabledCheckedTrackColor: Color = checkedTrackColor
            .copy(alpha = 0.64f)
            .compositeOver(VkTheme.colors.background.content),
        disabledCheckedBorderColor: Color = checkedBorderColor,
        disabledUncheckedThumbColor: Color = uncheckedThumbColor
            .copy(alpha = 0.64f)
            .compositeOver(VkTheme.colors.background.content),
        disabledUncheckedTrackColor: Color = uncheckedTrackColor
            .copy(alpha = 0.64f)
            .compositeOver(VkTheme.colors.background.content),
        disabledUncheckedBorderColor: Color = uncheckedBorderColor
            .copy(alpha = uncheckedBorderColor.alpha * 0.64f)
    ): SwitchColors {
        // Icon colors are left to the material defaults
        return SwitchDefaults.colors(
            checkedThumbColor = checkedThumbColor,
            checkedTrackColor = checkedTrackColor,
            checkedBorderColor = checkedBorderColor,
            uncheckedThumbColor = uncheckedThumbColor,
            uncheckedTrackColor = uncheckedTrackColor,
            uncheckedBorderColor = uncheckedBorderColor,
            disabledCheckedThumbColor = disabledCheckedThumbColor,
            disabledCheckedTrackColor = disabledCheckedTrackColor,
            disabledCheckedBorderColor = disabledCheckedBorderColor,
            disabledUncheckedThumbColor = disabledUncheckedThumbColor,
            disabledUncheckedTrackColor = disabledUncheckedTrackColor,
            disabledUncheckedBorderColor = disabledUncheckedBorderColor
        )
    }
}
