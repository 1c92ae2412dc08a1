/*
 * Shows the back arrow through TvControlIcon, passing the caller's focus state through unchanged.
 */
package com.vk.tv.features.player.presentation.components.icon

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import icons.GeneratedIcons

@Composable
fun TvBackIcon(
    focused: Boolean,
    modifier: Modifier = Modifier,
) {
    // The 10.5 dp padding on each side of the 42 dp box leaves 42 − 21 = 21 dp for the glyph.
    TvControlIcon(
        focused = focused,
        painter = GeneratedIcons.back24,
        modifier = Modifier.size(42.dp).padding(10.5.dp).then(modifier)
    )
}
