/*
 * Shows the bug-report glyph through TvControlIcon with a localized content description. The
 * enabled and focused flags are passed through unchanged.
 */
package com.vk.tv.features.player.presentation.components.icon

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vk.tv.TvStrings
import icons.GeneratedIcons

@Composable
fun TvBugreportIcon(
    enabled: Boolean,
    focused: Boolean,
    modifier: Modifier = Modifier,
) {
    // This uses the same 42 dp box and 10.5 dp padding as the back icon, so the two controls line
    // up at the same size.
    TvControlIcon(
        focused = focused,
        painter = GeneratedIcons.bugOutline28,
        modifier = Modifier.size(42.dp).padding(10.5.dp).then(modifier),
        enabled = enabled,
        contentDescription = stringResource(TvStrings.player_bugreport),
    )
}
