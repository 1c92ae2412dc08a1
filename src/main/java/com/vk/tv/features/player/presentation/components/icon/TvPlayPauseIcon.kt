package com.vk.tv.features.player.presentation.components.icon

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.x_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import c1.h_2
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
    // Larger than the other controls, 60 versus 42, but 15 keeps the same quarter ratio (60 / 4 =
    // 15).
    val boxModifier = x_2.i(SizeKt.o(Modifier, h_2.h(60f)), h_2.h(15f))
        .then(modifier)

    // Replay takes precedence: when replay is true, playing is ignored.
    val painter = if (replay) {
        GeneratedIcons.replay28
    } else if (playing) {
        GeneratedIcons.pause28
    } else {
        GeneratedIcons.play28
    }

    TvControlIcon(
        focused = focused,
        painter = painter,
        modifier = boxModifier,
        isEnabled = enabled,
        contentDescription = w0.g_2.b(TvStrings.playerPause)
    )
}
