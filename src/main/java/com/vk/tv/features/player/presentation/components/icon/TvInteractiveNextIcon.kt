/*
 * Shows the skip-forward control used for interactive next, drawn by TvControlIcon at a fixed
 * square size and faded when the enabled flag is false.
 */
package com.vk.tv.features.player.presentation.components.icon

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vk.tv.R
import icons.GeneratedIcons

@Composable
fun TvInteractiveNextIcon(
    focused: Boolean,
    enabled: Boolean,
    modifier: Modifier = Modifier
) {
    // The square 42dp size makes the background a true circle. With 10.5dp padding on each side,
    // the glyph gets 42 minus 21, or 21dp.
    val iconModifier = Modifier
        .size(42.dp)
        .padding(10.5.dp)
        .then(modifier)
    // The enabled flag is passed straight through, so false only lowers opacity to 40 percent
    // inside TvControlIcon.
    TvControlIcon(
        focused = focused,
        painter = GeneratedIcons.skipForward28,
        modifier = iconModifier,
        enabled = enabled,
        contentDescription = stringResource(R.string.player_interactive_next_content_description)
    )
}
