package com.vk.tv.features.player.presentation.components.icon

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.x_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.p_2
import c1.h_2
import icons.GeneratedIcons

@Composable
fun TvPrevVideoIcon(
    focused: Boolean,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // The next-video icon mirrored horizontally.
    val boxModifier = p_2.b(x_2.i(SizeKt.o(Modifier, h_2.h(42f)), h_2.h(10.5f)), -1f, 1f)
        .then(modifier)

    TvControlIcon(
        focused = focused,
        painter = GeneratedIcons.skipForward28,
        modifier = boxModifier,
        isEnabled = enabled,
        contentDescription = null
    )
}
