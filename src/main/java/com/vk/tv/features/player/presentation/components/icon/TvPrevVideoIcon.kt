/*
 * Draws a previous-video control by reusing the skip-forward glyph and flipping it. The result
 * goes to TvControlIcon with the caller's focus and enabled flags.
 */
package com.vk.tv.features.player.presentation.components.icon

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.draw.scale
import icons.GeneratedIcons

@Composable
fun TvPrevVideoIcon(
    focused: Boolean,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // The next-video icon mirrored horizontally.
    val boxModifier = Modifier.size(42.dp).padding(10.5.dp).scale(scaleX = -1f, scaleY = 1f)
        .then(modifier)

    // The painter is the same one the next-video control uses. Only the scaleX=-1 in boxModifier
    // makes it point backwards. That scale is a drawing transform, so the 42dp layout footprint
    // does not move.
    TvControlIcon(
        focused = focused,
        painter = GeneratedIcons.skipForward28,
        modifier = boxModifier,
        enabled = enabled,
        contentDescription = null
    )
}
