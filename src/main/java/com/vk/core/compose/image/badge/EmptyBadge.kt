package com.vk.core.compose.image.badge

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize

/**
 * An empty badge rendering no visible content.
 * Used as a placeholder when no badge should be displayed.
 */
object EmptyBadge : BadgeStyle {

    override val alignment: BadgeAlignment = BadgeAlignment.BottomRight

    /**
     * The offset and size are zero for every productSize. colorMask keeps the default null, so
     * nothing is cut out.
     */
    override fun offsetFor(
        productSize: Dp,
        isCornerShape: Boolean,
    ): DpOffset = DpOffset.Zero

    override fun sizeFor(productSize: Dp): DpSize = DpSize.Zero

    @Composable
    override fun Content(modifier: Modifier) {
        // Intentionally empty: no badge content rendered
    }
}
