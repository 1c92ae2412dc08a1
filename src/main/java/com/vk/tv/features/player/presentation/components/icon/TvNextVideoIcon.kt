/*
 * Draws the skip-forward glyph through TvControlIcon, passing on the caller's focus and enabled
 * flags, with no content description.
 */
package com.vk.tv.features.player.presentation.components.icon

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import icons.GeneratedIcons

@Composable
fun TvNextVideoIcon(
    focused: Boolean,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // The 42dp outer size minus 10.5dp of padding per side leaves 21dp for the glyph. The caller's
    // modifier comes after the padding, so it affects only that inner area.
    val boxModifier = Modifier.size(42.dp).padding(10.5.dp)
        .then(modifier)

    TvControlIcon(
        focused = focused,
        painter = GeneratedIcons.skipForward28,
        modifier = boxModifier,
        enabled = enabled,
        contentDescription = null
    )
}
