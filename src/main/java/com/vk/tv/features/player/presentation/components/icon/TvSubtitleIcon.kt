package com.vk.tv.features.player.presentation.components.icon

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import icons.GeneratedIcons

/**
 * The subtitles button's icon of the player controls: the filled glyph while subtitles are on,
 * the outlined one while they are off.
 */
@Composable
fun TvSubtitleIcon(
    enabled: Boolean,
    active: Boolean,
    focused: Boolean,
    modifier: Modifier = Modifier,
) {
    TvControlIcon(
        focused = focused,
        painter = if (active) GeneratedIcons.Subtitles24 else GeneratedIcons.SubtitlesOutline28,
        modifier = Modifier.size(42.dp).padding(10.5.dp).then(modifier),
        enabled = enabled,
    )
}
