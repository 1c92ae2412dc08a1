/*
 * Draws the replay-outline glyph through TvControlIcon, passing on the focus and enabled flags it
 * is given, with no content description.
 */
package com.vk.tv.features.player.presentation.components.icon

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import icons.GeneratedIcons

@Composable
fun TvInteractiveRestartIcon(
    focused: Boolean,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // A 42dp box with 10.5dp padding per side leaves a 21dp glyph area. Because the caller's
    // modifier is appended last, it applies inside the padding and cannot change the 42dp outer
    // size.
    val boxModifier = Modifier.size(42.dp).padding(10.5.dp)
        .then(modifier)

    TvControlIcon(
        focused = focused,
        painter = GeneratedIcons.replayOutline28,
        modifier = boxModifier,
        enabled = enabled,
        contentDescription = null
    )
}
