package com.vk.tv.features.player.presentation.components.icon

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.x_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import c1.h_2
import icons.GeneratedIcons

@Composable
fun TvNextVideoIcon(
    focused: Boolean,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes after the fixed 42 and 10.5 values, so anything it adds is
    // chained after them.
    val boxModifier = x_2.i(SizeKt.o(Modifier, h_2.h(42f)), h_2.h(10.5f))
        .then(modifier)

    TvControlIcon(
        focused = focused,
        painter = GeneratedIcons.skipForward28,
        modifier = boxModifier,
        isEnabled = enabled,
        contentDescription = null
    )
}
