/*
 * Draws the main playback control, choosing one of three glyphs from the replay and playing flags.
 * The glyph is passed to TvControlIcon with the enabled and focus flags.
 */
package com.vk.tv.features.player.presentation.components.icon

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import com.vk.tv.TvStrings
import icons.GeneratedIcons

@Composable
fun TvPlayPauseIcon(
    replay: Boolean,
    playing: Boolean,
    enabled: Boolean,
    focused: Boolean,
    modifier: Modifier = Modifier,
) {
    // The box is larger than the 42dp controls, but the padding is still a quarter of the side:
    // 15/60 matches 10.5/42, which leaves 30dp for the glyph.
    val boxModifier = Modifier.size(60.dp).padding(15.dp)
        .then(modifier)

    // Replay is checked first, so replay=true with playing=true still shows the replay glyph. Only
    // when replay is false does playing choose pause over play.
    val painter = if (replay) {
        GeneratedIcons.replay28
    } else if (playing) {
        GeneratedIcons.pause28
    } else {
        GeneratedIcons.play28
    }

    // The description uses TvStrings.playerPause whichever of the three glyphs is shown.
    TvControlIcon(
        focused = focused,
        painter = painter,
        modifier = boxModifier,
        enabled = enabled,
        contentDescription = stringResource(TvStrings.playerPause)
    )
}
