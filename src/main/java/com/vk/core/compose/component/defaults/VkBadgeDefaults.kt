package com.vk.core.compose.component.defaults

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.core.compose.theme.VkTheme

/**
 * Provides default values for the design of system badges.
 * These include the corner radius and color scheme of the badges.
 */
object VkBadgeDefaults {
    /**
     * Returns the default color for a badge based on the given appearance type.
     *
     * @param appearance The [BadgeAppearance] values that define the badge's color appearance.
     * @return The color value corresponding to the given appearance.
     */
    @Composable
    fun color(appearance: BadgeAppearance): Color = when (appearance) {
        // Roles come from different palette groups. Neutral uses an icon color, and Positive and
        // Negative use status colors.
        BadgeAppearance.Accent -> VkTheme.colors.background.accent
        BadgeAppearance.Neutral -> VkTheme.colors.icon.neutral
        BadgeAppearance.Positive -> VkTheme.colors.status.positive
        BadgeAppearance.Negative -> VkTheme.colors.status.negative
        BadgeAppearance.Contrast -> VkTheme.colors.background.contrast
    }

    /**
     * Represents the default corner radius of a badge.
     * The corner radius is used to define the round corners of a badge and is set to 6 dp by default.
     * This value can be utilized to ensure a consistent appearance across all badges in the design system.
     */
    val badgeCornerRadius: Dp = 6.dp

    /**
     * Represents the default shape used for a badge.
     * The shape is a circle, enabling badges to have a consistent appearance across different instances.
     */
    val badgeShape = CircleShape
    /**
     * The border uses the same circle as the badge, so the outline follows the badge edge.
     */
    val badgeBorderShape = CircleShape
}
