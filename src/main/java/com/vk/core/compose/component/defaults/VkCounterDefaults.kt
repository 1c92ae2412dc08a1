/*
 * Provides counter badge defaults: sizes, paddings, colors, text styles and a compact number
 * formatter. Color lookups run in one direction: colors(mode) fixes the Accent appearance,
 * colors(mode, appearance) hands off to one of three private per-mode helpers, and each helper
 * ends in colors(containerColor, contentColor), which wraps the pair in CounterColorsImpl. The
 * Composable functions read VkTheme or constants and can only be called from composition, while
 * formatCount is plain code that relies on one shared, truncating DecimalFormat.
 */
package com.vk.core.compose.component.defaults

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.core.compose.ext.unscaled
import com.vk.core.compose.theme.VkTheme
import com.vk.core.compose.component.defaults.AvatarBrushes
import com.vk.core.compose.theme.text.VkTextStyle
import java.math.RoundingMode
import java.text.DecimalFormat

object VkCounterDefaults {

    /**
     * Counter size defaults.
     */
    val smallSize: Dp = 18.dp
    val mediumSize: Dp = 24.dp

    /**
     * Text horizontal paddings.
     */
    val smallHorizontalPadding: Dp = 4.dp
    val mediumHorizontalPadding: Dp = 6.dp
    /**
     * Shared by both counter sizes; textVerticalPadding returns it unchanged.
     */
    val verticalPadding: Dp = 2.dp

    /**
     * Counter corner shape.
     */
    val cornerShape: RoundedCornerShape = CircleShape

    /**
     * One formatter serves every formatCount call; the pattern keeps at most one fraction digit
     * and drops a zero fraction, so 1.0 prints as 1. It uses the default locale's symbols, so the
     * decimal separator follows the device locale.
     */
    private val decimalFormat = DecimalFormat("#.#")
        .apply {
            // DOWN truncates toward zero instead of rounding, so 1_999 becomes 1.999 and prints
            // 1.9K rather than 2K.
            roundingMode = RoundingMode.DOWN
        }

    /**
     * Size value by [CounterSize].
     */
    @Composable
    fun size(size: CounterSize): Dp = when (size) {
        CounterSize.Small -> smallSize
        CounterSize.Medium -> mediumSize
    }

    /**
     * Text horizontal padding by [CounterSize].
     */
    @Composable
    fun textHorizontalPadding(size: CounterSize): Dp = when (size) {
        CounterSize.Small -> smallHorizontalPadding
        CounterSize.Medium -> mediumHorizontalPadding
    }

    /**
     * Text vertical padding.
     */
    @Composable
    fun textVerticalPadding(): Dp = verticalPadding

    /**
     * Colors by [CounterMode] with the accent appearance.
     */
    @Composable
    fun colors(mode: CounterMode): AvatarBrushes {
        // Fixes the appearance to Accent; e.g. colors(CounterMode.Tertiary) yields the
        // surface.secondary container with text.accent content.
        return colors(mode, CounterAppearance.Accent)
    }

    /**
     * Colors by [CounterMode] and [CounterAppearance].
     */
    @Composable
    fun colors(
        mode: CounterMode,
        appearance: CounterAppearance
    ): AvatarBrushes = when (mode) {
        // Each mode has its own helper, and every helper builds its result through the
        // colors(containerColor, contentColor) overload.
        CounterMode.Primary -> primaryCounterColor(appearance)
        CounterMode.Contrast -> contrastCounterColor(appearance)
        CounterMode.Tertiary -> tertiaryCounterColor(appearance)
    }

    /**
     * Counter colors.
     */
    @Composable
    fun colors(
        containerColor: Color = VkTheme.colors.background.accent,
        contentColor: Color = VkTheme.colors.text.onAccent
    ): AvatarBrushes = CounterColorsImpl(
        containerColor = containerColor,
        contentColor = contentColor
    )

    /**
     * Formats a count with K, M and B suffixes.
     */
    fun formatCount(value: Int): String {
        // Thresholds are checked from largest down, so a value takes the biggest suffix it
        // reaches; values below 1_000, including zero and every negative number, print as plain
        // integers, e.g. -5000 stays -5000.
        return when {
            // The Int is compared against Long literals; the largest Int is about 2.1 billion, so
            // B results range from 1B to 2.1B.
            value >= 1_000_000_000L -> {
                // Dividing by a Double literal keeps the fraction; e.g. 1_250_000_000 becomes 1.25
                // and truncates to 1.2B.
                val formattedValue = value / 1_000_000_000.0
                "${decimalFormat.format(formattedValue)}B"
            }

            value >= 1_000_000L -> {
                val formattedValue = value / 1_000_000.0
                "${decimalFormat.format(formattedValue)}M"
            }

            // Example: 999_999 is below a million, becomes 999.999 and prints 999.9K, never 1000K
            // or 1M.
            value >= 1_000L -> {
                val formattedValue = value / 1_000.0
                "${decimalFormat.format(formattedValue)}K"
            }

            else -> "$value"
        }
    }

    /**
     * Colors for mode Primary and appearance [CounterAppearance].
     */
    @Composable
    private fun primaryCounterColor(appearance: CounterAppearance) = when (appearance) {
        // Primary mode varies the container per appearance; Accent pairs it with onAccent text,
        // and every other appearance uses text.contrast content.
        CounterAppearance.Accent -> colors(
            containerColor = VkTheme.colors.background.accent,
            contentColor = VkTheme.colors.text.onAccent
        )

        CounterAppearance.Positive -> colors(
            containerColor = VkTheme.colors.status.positive,
            contentColor = VkTheme.colors.text.contrast
        )

        CounterAppearance.Negative -> colors(
            containerColor = VkTheme.colors.status.negative,
            contentColor = VkTheme.colors.text.contrast
        )

        CounterAppearance.Contrast -> colors(
            containerColor = VkTheme.colors.background.backgroundContrastSecondaryAlpha,
            contentColor = VkTheme.colors.text.contrast
        )

        CounterAppearance.Neutral -> colors(
            containerColor = VkTheme.colors.icon.neutral,
            contentColor = VkTheme.colors.text.contrast
        )
    }

    /*
    * Colors for mode Contrast and appearance [CounterAppearance].
    */
    @Composable
    private fun contrastCounterColor(appearance: CounterAppearance): AvatarBrushes {
        return when (appearance) {
            // Contrast mode keeps background.contrast as the container for every appearance and
            // varies only the content color.
            CounterAppearance.Accent -> colors(
                containerColor = VkTheme.colors.background.contrast,
                contentColor = VkTheme.colors.text.accent
            )

            CounterAppearance.Positive -> colors(
                containerColor = VkTheme.colors.background.contrast,
                contentColor = VkTheme.colors.status.positive
            )

            CounterAppearance.Negative -> colors(
                containerColor = VkTheme.colors.background.contrast,
                contentColor = VkTheme.colors.status.negative
            )

            CounterAppearance.Contrast -> colors(
                containerColor = VkTheme.colors.background.contrast,
                contentColor = VkTheme.colors.text.primary
            )

            CounterAppearance.Neutral -> colors(
                containerColor = VkTheme.colors.background.contrast,
                contentColor = VkTheme.colors.text.neutral
            )
        }
    }

    /**
     * Colors for mode Tertiary and appearance [CounterAppearance].
     */
    @Composable
    private fun tertiaryCounterColor(appearance: CounterAppearance) = when (appearance) {
        // Tertiary mode likewise fixes surface.secondary as the container, and its content color
        // for each appearance matches the Contrast mode's.
        CounterAppearance.Accent -> colors(
            containerColor = VkTheme.colors.surface.secondary,
            contentColor = VkTheme.colors.text.accent
        )

        CounterAppearance.Positive -> colors(
            containerColor = VkTheme.colors.surface.secondary,
            contentColor = VkTheme.colors.status.positive
        )

        CounterAppearance.Negative -> colors(
            containerColor = VkTheme.colors.surface.secondary,
            contentColor = VkTheme.colors.status.negative
        )

        CounterAppearance.Contrast -> colors(
            containerColor = VkTheme.colors.surface.secondary,
            contentColor = VkTheme.colors.text.primary
        )

        CounterAppearance.Neutral -> colors(
            containerColor = VkTheme.colors.surface.secondary,
            contentColor = VkTheme.colors.text.neutral
        )
    }

    /**
     * Counter text style by [CounterMode] and [CounterSize].
     */
    @Composable
    fun textStyle(mode: CounterMode, size: CounterSize): VkTextStyle = when (mode) {
        // Primary and Contrast share the label styles while Tertiary uses caption styles;
        // whichever style is chosen is then copied with its inner font size passed through
        // unscaled(), and no other field changes.
        CounterMode.Primary, CounterMode.Contrast ->
            when (size) {
                CounterSize.Small -> VkTheme.typography.labelSmall
                CounterSize.Medium -> VkTheme.typography.labelMedium
            }
        CounterMode.Tertiary -> when (size) {
            CounterSize.Small -> VkTheme.typography.captionSmall
            CounterSize.Medium -> VkTheme.typography.captionMedium
        }
    }.let { style -> style.copy(textStyle = style.textStyle.copy(fontSize = style.textStyle.fontSize.unscaled())) }
}
