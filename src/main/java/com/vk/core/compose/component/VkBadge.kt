/*
 * Draws a badge as an empty box sized from VkBadgeDefaults, clipped to the default badge shape and
 * filled with the colour for the given appearance, which is Negative by default.
 */
package com.vk.core.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.vk.core.compose.component.defaults.BadgeAppearance
import com.vk.core.compose.component.defaults.VkBadgeDefaults

@Composable
public fun badge(
    modifier: Modifier = Modifier,
    appearance: BadgeAppearance = BadgeAppearance.Negative
) {
    // Clip comes before background, so the fill is painted only inside the badge shape rather than
    // across the full box.
    Box(
        modifier
            .size(VkBadgeDefaults.badgeCornerRadius)
            .clip(VkBadgeDefaults.badgeShape)
            .background(VkBadgeDefaults.color(appearance))
    )
}
