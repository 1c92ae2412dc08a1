/*
 * Draws the skip-previous glyph through TvControlIcon, passing the caller's focus and enabled
 * flags through unchanged and giving no content description.
 */
package com.vk.tv.features.player.presentation.components.icon

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import icons.GeneratedIcons

@Composable
fun TvInteractivePrevIcon(
    focused: Boolean,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // The outer box is fixed at 42dp, and 10.5dp of padding on each side leaves 21dp for the
    // glyph. The caller's modifier is chained after the padding, so it acts on that inner area.
    val boxModifier = Modifier.size(42.dp).padding(10.5.dp)
        .then(modifier)

    TvControlIcon(
        focused = focused,
        painter = GeneratedIcons.skipPrevious28,
        modifier = boxModifier,
        enabled = enabled,
        contentDescription = null
    )
}
